package androidx.base;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.selbenix.app.video.cover.CompleteCover;
import com.selbenix.app.video.cover.ControllerCover;
import com.selbenix.app.video.cover.ErrorCover;
import com.selbenix.app.video.cover.LoadingCover;

/**
 * Builds the players' receiver groups: the covers every player starts with. The players add and
 * remove the others (gesture, image, danmaku, close, subtitle) as their window mode changes.
 */
public class rb0 {
    private static final rb0 instance = new rb0();

    public static rb0 a() {
        return instance;
    }

    /** The online player's group. */
    public ReceiverGroup b(Context context) {
        return d(context);
    }

    /** The group of the local and sniffing players. */
    public ReceiverGroup d(Context context) {
        ReceiverGroup receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }
}
