// Stand-in for media3's PlayerView: a FrameLayout holding the player it shows (the player stand-in draws no video).
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context) { super(context); }

    public Player getPlayer() { return player; }

    public void setPlayer(Player player) { this.player = player; }
}
