package dialog;

import model.FeedbackData;

import steptracker.healthandfitness.walkingtracker.pedometer.feedback.MyFeedbackActivity;

public final class ShowFeedbackRunnable implements Runnable {

    public final MyFeedbackActivity activity;
    public final FeedbackData feedbackData;

    public ShowFeedbackRunnable(MyFeedbackActivity activity, FeedbackData feedbackData) {
        this.activity = activity;
        this.feedbackData = feedbackData;
    }

    @Override
    public final void run() {
        MyFeedbackActivity.handleFeedbackData(activity, feedbackData);
    }
}
