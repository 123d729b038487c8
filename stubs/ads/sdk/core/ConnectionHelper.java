/*
 * Stand-in for the outside ad SDK, which is not rebuilt here. It shows a plain banner (the word
 * 广告 and a close control 关闭) in the layout it is given, shows the next one after a delay, and
 * reports shows, clicks and close requests to its BoardListener.
 */
package ads.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConnectionHelper {
	public static final String IDLE = "idle", SHOWN = "shown", RELEASED = "released";
	static final long SHOW_DELAY = 30000;

	public static String configFile;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Runnable loadTask = new Runnable() {
		@Override
		public void run() {
			getInstance().show();
		}
	};
	private static ConnectionHelper instance;

	RelativeLayout banner;
	BoardListener listener;
	String status = IDLE;

	public static ConnectionHelper getInstance() {
		if (instance == null)
			instance = new ConnectionHelper();
		return instance;
	}

	/** The first banner is loaded off this call, once the caller has set its listener. */
	public void init(Activity activity, RelativeLayout banner, FrameLayout popup) {
		this.banner = banner;
		handler.removeCallbacks(loadTask);
		handler.post(loadTask);
	}

	public void setListener(BoardListener listener) {
		this.listener = listener;
	}

	public String getStatus() {
		return status;
	}

	public void release() {
		handler.removeCallbacks(loadTask);
		if (banner != null)
			banner.removeAllViews();
		banner = null;
		status = RELEASED;
	}

	public void restart() {
		handler.removeCallbacks(loadTask);
		show();
	}

	void show() {
		if (banner == null)
			return;
		LinearLayout view = new LinearLayout(banner.getContext());
		TextView text = new TextView(banner.getContext());
		text.setText("广告");
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClicked();
			}
		});
		Button close = new Button(banner.getContext());
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClose();
			}
		});
		view.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		view.addView(close);
		banner.removeAllViews();
		banner.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		status = SHOWN;
		if (listener != null)
			listener.onShown();
		handler.postDelayed(loadTask, SHOW_DELAY);
	}
}
