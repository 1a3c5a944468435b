package unnamed;

/**
 * Closes the success listener's dialog and its edit-account screen once the posted delay
 * elapses.
 */
class DismissDialogRunnable implements Runnable {
	final EditAccountSuccessListener successListener;

	DismissDialogRunnable(EditAccountSuccessListener editAccountSuccessListener) {
		successListener = editAccountSuccessListener;
	}

	@Override
	public void run() {
		successListener.successDialog.dismiss();
		successListener.activity.finish();
	}
}
