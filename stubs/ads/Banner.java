package ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Stand-in for an ad network's banner (the game names none, and ad services can't be had). */
public class Banner extends TextView {

	public Banner(final Context pContext) {
		super(pContext);
		setText("Ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
	}
}
