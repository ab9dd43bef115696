package ralrato;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardTransparentPageActivity;

public final class InviteRewardPageRunnable implements Runnable {
    public final InviteFriendsRewardTransparentPageActivity activity;
    public final ConstraintLayout container;
    public final View dimView;
    public final LottieAnimationView lottieView;
    public final Group group;
    public final ImageView imageView;

    public InviteRewardPageRunnable(InviteFriendsRewardTransparentPageActivity activity,
                                    ConstraintLayout container, View dimView,
                                    LottieAnimationView lottieView, Group group,
                                    ImageView imageView) {
        this.activity = activity;
        this.container = container;
        this.dimView = dimView;
        this.lottieView = lottieView;
        this.group = group;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        InviteFriendsRewardTransparentPageActivity.PageAnimation.Callbacks.start(
                this.activity,
                this.container,
                this.dimView,
                this.lottieView,
                this.group,
                this.imageView
        );
    }
}
