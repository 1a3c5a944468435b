package com.appboy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the Appboy SDK's feedback form (see com.appboy.Appboy), which no registry serves: a
 * message field and a Send button built in code. Send sends the message nowhere and tells the
 * listener that the feedback is finished.
 */
public class AppboyFeedbackFragment extends Fragment {

    public interface FeedbackFinishedListener {
        void onFeedbackFinished();
    }

    private FeedbackFinishedListener feedbackFinishedListener;

    public void setFeedbackFinishedListener(FeedbackFinishedListener listener) {
        feedbackFinishedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        EditText messageField = new EditText(getActivity());
        messageField.setHint("Message");
        messageField.setMinLines(4);
        layout.addView(messageField, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button sendButton = new Button(getActivity());
        sendButton.setText("Send");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackFinishedListener != null) {
                    feedbackFinishedListener.onFeedbackFinished();
                }
            }
        });
        layout.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
