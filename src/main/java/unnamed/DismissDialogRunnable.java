package unnamed;

/**
 * Closes the outer listener's success dialog and its edit-account screen once the posted delay
 * elapses.
 */
class DismissDialogRunnable implements Runnable {
	final EditAccountSuccessListener outer;

	DismissDialogRunnable(EditAccountSuccessListener editAccountSuccessListener) {
		outer = editAccountSuccessListener;
	}

	@Override
	public void run() {
		outer.successDialog.dismiss();
		outer.activity.finish();
	}
}
