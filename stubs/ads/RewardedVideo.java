package ads;

/**
 * Stand-in for the ad network's rewarded video, a service that is not rebuilt here: it plays
 * nothing and reports the reward at once.
 */
public class RewardedVideo {

    public interface Listener {
        void onRewarded();
    }

    public void show(Listener listener) {
        listener.onRewarded();
    }
}
