/*
 * Activity that runs one Go problem set held by a native library, which the static block loads: it
 * feeds that library data, forwards user actions to it and shows its results. onCreate picks a
 * layout, may set up ads and a network receiver, and wires the buttons. It then gives native code
 * the drawable area, shows a progress dialog, arms the 5 s timeout task and starts run on a new
 * thread. run reads the asset into memory, calls InitData and sends message 0 to uiHandler.
 * restoreQuestion, refreshView and showComment pull the index, layout, title and hint text from
 * native calls into PanelView, and the current index is saved in shared preferences on back and on
 * stop.
 */
package com.lemon.go.midfull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.sdk.core.ConnectionHelper;
import ads.sdk.core.Logger;
import com.lemon.play.exerc.all.MainGo;
import com.lemon.play.exerc.all.R;
import com.lemon.publish.SoundManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class MainUI extends Activity
    implements Runnable
{

    public MainUI()
    {
        padding = 7;
        // Number of problems; loadQuestionIndex clamps saved indexes to 0..734, and the title
        // shows index+1 out of this total.
        totalQuestions = 735;
        handler = new Handler();
        // Posted 5 s after onCreate by startTimeout.
        timeoutTask = new ExitTask(this);
        // Receives message 0 from run when loading ends, and also carries the delayed timeout
        // task.
        uiHandler = new LoadHandler(this);
        adClosed = false;
        adClicked = false;
        adViewCount = 0;
        adContainer = null;
        adLayout = null;
        adEnabled = false;
        receiverClosed = false;
    }

    /**
     * Relabels menu item 0 from the shared engine's soundOpened flag: value 1 gets "关闭声音", any
     * other value "打开声音". Requires menu to be set by onCreateOptionsMenu first.
     */
    private void updateSoundMenu()
    {
        if(1 == MainGo.instance.engine.soundOpened)
        {
            menu.getItem(0).setTitle("关闭声音");
        } else
        {
            menu.getItem(0).setTitle("打开声音");
        }
    }

    /**
     * Listens for wifi network, wifi state and connectivity broadcasts; the receiver is kept in
     * networkReceiver so unregisterNetworkReceiver removes the same instance. Called only from
     * onCreate when ads are set up.
     */
    private void registerNetworkReceiver()
    {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentfilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, intentfilter);
    }

    /**
     * Must follow a registerNetworkReceiver call; tryCloseAd and onDestroy both reach it.
     */
    private void unregisterNetworkReceiver()
    {
        unregisterReceiver(networkReceiver);
    }

    /**
     * Native methods served by the library loaded in the static block; showComment uses
     * GetCurrDesc's return value as the number of bytes written into buffer.
     */
    public native int GetCurrDesc(byte buffer[], int length);

    public native int GetFixX();

    public native int GetFixY();

    public native int GetGrideWidth();

    public native int GetHalfWidth();

    public native int GetLayOutHeight();

    public native int GetLayOutLeft();

    public native int GetLayOutTop();

    public native int GetLayOutWidth();

    public native int GetLeft();

    public native void GetPieces(byte pieces[]);

    public native void GetSequence(int sequence[]);

    public native int GetTop();

    public native boolean InitData(byte data[], int length);

    public native int PutDown(int x, int y);

    public native void SetCanPaint(int width, int height);

    public native int SetState(int state);

    /**
     * A false result means native code refused the index; restoreQuestion then falls back to index
     * 0.
     */
    public native boolean SetToIndex(int index);

    public native int ToNext();

    public native void ToParent();

    public native int ToPerv();

    public native void ToRoot();

    public native boolean UnInitData();

    public void startTimeout()
    {
        uiHandler.postDelayed(timeoutTask, 5000L);
    }

    public void playSound(int sound)
    {
        MainGo.instance.engine.playSound(sound);
    }

    /**
     * Decodes the returned byte count from the shared 1024-byte dataBuffer as GB2312 text into the
     * panel's hint view; if that charset is unsupported, the hint keeps its old text. Needs
     * dataBuffer and panel.hintView from onCreate.
     */
    public void showComment()
    {
        int i = GetCurrDesc(dataBuffer, dataLength);
        try
        {
            String s = new String(dataBuffer, 0, i, "GB2312");
            panel.hintView.setText(s);
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
        }
    }

    public void refreshView()
    {
        // Bounds are stored as native left/top plus width/height, e.g. left 10 and width 300 give
        // right 310.
        panel.boardBounds.left = GetLayOutLeft();
        panel.boardBounds.top = GetLayOutTop();
        panel.boardBounds.right = panel.boardBounds.left + GetLayOutWidth();
        panel.boardBounds.bottom = panel.boardBounds.top + GetLayOutHeight();
        String s;
        // The button label stands for the mode: while it reads "研究" the plain title is used,
        // otherwise a suffix is added; index 4 shows as 5/735.
        if(studyButton.getText().toString().compareTo("研究") == 0)
        {
            s = "围棋死活练习[中级" + (panel.currentIndex + 1) + "/" + totalQuestions + "]";
        } else
        {
            s = "围棋死活练习[中级" + (panel.currentIndex + 1) + "/" + totalQuestions + "][研究中.]";
        }
        super.setTitle(s);
        showComment();
        panel.invalidate();
    }

    public void loadQuestionIndex()
    {
        // Reads the saved index from the "com.lemon.go.midfull" preferences, default 0; any value
        // outside 0..totalQuestions-1, e.g. 735 or -1, becomes 0.
        int i = getSharedPreferences("com.lemon.go.midfull", MODE_PRIVATE).getInt("questionIndex", 0);
        if(i >= totalQuestions || i < 0)
        {
            i = 0;
        }
        panel.currentIndex = i;
    }

    public void saveQuestionIndex()
    {
        SharedPreferences.Editor editor = getSharedPreferences("com.lemon.go.midfull", MODE_PRIVATE).edit();
        editor.putInt("questionIndex", panel.currentIndex);
        // commit writes before returning, so the index is on disk before the back key or onStop
        // continues.
        editor.commit();
    }

    public void restoreQuestion()
    {
        loadQuestionIndex();
        // If native code refuses the saved index, problem 0 is loaded instead and the view is
        // refreshed either way.
        if(!SetToIndex(panel.currentIndex))
        {
            panel.currentIndex = 0;
            SetToIndex(panel.currentIndex);
        }
        refreshView();
    }

    public boolean isUnlocked()
    {
        return true;
    }

    /**
     * Returns false on the first ad day and after closing. While the notice is shown, it returns
     * receiverClosed. Closing needs more than 8 ad views or a click on the ad.
     */
    public boolean tryCloseAd()
    {
        boolean flag = false;
        if(!publisher.isFirstGGDayToday())
        {
            // With 8 views or fewer and no click, e.g. adViewCount 5, only the notice appears; a
            // ninth view or one click lets the ads close.
            if(adViewCount <= 8 && !adClicked)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("友情提示");
                builder.setMessage("点击一次或展示八次后可关闭！");
                builder.setPositiveButton("确定", new CloseHintListener(this));
                builder.show();
                flag = receiverClosed;
            } else
            {
                // Closing clears the ad views, releases the shared ConnectionHelper, cancels its
                // queued load and stops network broadcasts; receiverClosed then keeps onDestroy
                // from unregistering the receiver a second time.
                adLayout.removeAllViews();
                ConnectionHelper.getInstance().release();
                ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
                unregisterNetworkReceiver();
                receiverClosed = true;
            }
        }
        return flag;
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        publisher = new SoundManager();
        DisplayMetrics displaymetrics;
        instance = this;
        boolean card;
        // card decides whether ads are set up: on a new day it is true with either layout, and the
        // network check only picks midmainnocard or midmain; on other days it is false with
        // midmain.
        if(MainGo.instance.engine.isNewDay())
        {
            if(MainGo.instance.engine.isNetworkAvailable(this))
            {
                card = true;
                Log.v("onCreate", "Mobwin");
                setContentView(R.layout.midmainnocard);
            } else
            {
                Log.v("onCreate", "KG");
                card = true;
                setContentView(R.layout.midmain);
            }
        } else
        {
            card = false;
            setContentView(R.layout.midmain);
        }
        MainGo.instance.engine.cacheSignatures(7);
        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Ad setup puts a bottom-aligned RelativeLayout into the ad2 container and adds an
        // invisible FrameLayout, gives both to the shared ConnectionHelper with the config file
        // name, then registers the network receiver; adEnabled tells onDestroy to unregister it.
        if(card)
        {
            adContainer = (LinearLayout)findViewById(R.id.ad2);
            // The ads are pinned to the bottom.
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLayout = new RelativeLayout(this);
            adContainer.addView(adLayout, adParams);
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            FrameLayout framelayout = new FrameLayout(this);
            // The frame is attached but not shown.
            framelayout.setVisibility(View.INVISIBLE);
            addContentView(framelayout, layoutparams);
            adManager = ConnectionHelper.getInstance();
            ConnectionHelper.configFile = "gg_exerc.xml";
            adManager.init(this, adLayout, framelayout);
            adManager.setListener(new AdCallback(this));
            registerNetworkReceiver();
            adEnabled = true;
        }
        loading = false;
        // 1024 bytes sizes the hint buffer that showComment reads into.
        dataLength = 1024;
        dataBuffer = new byte[dataLength];
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // Widths under 200 pixels show an unsupported-resolution dialog and call finish, which
        // does not return from this method, so the setup below still runs.
        if(screenWidth < 200)
        {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle(R.string.strabout).setMessage("此分辨率不被支持!").setPositiveButton(R.string.strok, new NoOpListener(this)).show();
            super.finish();
        }
        panel = (PanelView)findViewById(R.id.panelview);
        panel.hintView = (TextView)findViewById(R.id.text1);
        panel.mainUi = this;
        // The panel's board drawer gets this activity as owner for its drawing calls.
        panel.boardDrawer.owner = this;
        Button button = (Button)findViewById(R.id.back);
        button.setOnClickListener(new ToParentListener(this));
        selectButton = (Button)findViewById(R.id.about);
        selectButton.setOnClickListener(new JumpButtonListener(this));
        resetButton = (Button)findViewById(R.id.reset);
        resetButton.setOnClickListener(new RootButtonListener(this));
        studyButton = (Button)findViewById(R.id.study);
        studyButton.setOnClickListener(new ModeToggleListener(this));
        nextButton = (Button)findViewById(R.id.next);
        nextButton.setOnClickListener(new NextButtonListener(this));
        prevButton = (Button)findViewById(R.id.perv);
        prevButton.setOnClickListener(new PrevButtonListener(this));
        // Native layout gets the full width and the height minus 220 dp converted by display
        // density; e.g. 1280 pixels high at density 2 leaves 840.
        SetCanPaint(screenWidth, screenHeight - (int)(displaymetrics.density * 220.0F));
        // Indeterminate and not cancelable, so it stays until dismissed in code.
        progressDialog = ProgressDialog.show(this, "正在读取数据", "请稍候", true, false);
        initialized = false;
        startTimeout();
        // The timeout task is armed before the loader thread starts; run then executes on that
        // thread, off the UI thread.
        Thread thread = new Thread(this);
        thread.start();
        findViewById(R.id.MenuButton).setOnClickListener(new MenuButtonListener(this));
    }

    public boolean onCreateOptionsMenu(Menu menu2)
    {
        // Item ids 1 (sound), 2 (about) and 3 (return) match the cases in onOptionsItemSelected;
        // menu is kept for updateSoundMenu.
        super.onCreateOptionsMenu(menu2);
        menu = menu2;
        menu2.add(0, 1, 0, "关闭声音");
        menu2.add(1, 2, 1, "关于");
        menu2.add(2, 3, 2, "返回");
        updateSoundMenu();
        return true;
    }

    /**
     * Frees native data and releases the shared ConnectionHelper and its queued load whether or
     * not ads were set up; the receiver is unregistered only if onCreate registered it and
     * tryCloseAd has not already removed it.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        UnInitData();
        Logger.log("onDestroy", "onDestroy" + ConnectionHelper.getInstance().getStatus());
        ConnectionHelper.getInstance().release();
        ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
        if(adEnabled && !receiverClosed)
        {
            unregisterNetworkReceiver();
        }
        networkConnectCount = 0;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
            default:
                break;

            // The index is saved before default handling runs.
            case KeyEvent.KEYCODE_BACK:
                saveQuestionIndex();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch(menuitem.getItemId())
        {
        case 1:
            // Any positive flag turns sound off; otherwise sound is turned on and sound 3 confirms
            // it. The new value is saved, the menu label updated and MainGo told to refresh its
            // own item.
            if(MainGo.instance.engine.soundOpened > 0)
            {
                MainGo.instance.engine.soundOpened = 0;
            } else
            {
                MainGo.instance.engine.soundOpened = 1;
                playSound(3);
            }
            MainGo.instance.engine.saveSoundOpened();
            updateSoundMenu();
            MainGo.instance.refreshSoundItem();
            break;

        case 2:
            playSound(3);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.strabout).setMessage("围棋练习大全 \n包含功能：\n 围棋手筋练习(适用初学者)\n 初级围棋死活练习(适用初学者)\n 中级围棋死活练习(业三段左右)\n 高级围棋死活练习(业五段以上)\n 围棋定式(各阶段均适用)").setPositiveButton(R.string.strok, new AboutDialogListener(this)).show();
            break;

        case 3:
            playSound(3);
            finish();
            break;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    public void onStop()
    {
        // Native data is freed in onDestroy, so the screen still works when it is shown again.
        saveQuestionIndex();
        super.onStop();
    }

    public void run()
    {
        AssetManager assetmanager = getAssets();
        // try-with-resources closes the asset stream after both a full read and an IOException.
        try (InputStream inputstream = assetmanager.open("zhongfull.datp"))
        {
            // At most 220000 bytes are read, in as many calls as the stream needs.
            byte data[] = new byte[220000];
            int i = 0, n;
            // read can return fewer bytes than asked, so the loop adds each chunk at offset i and
            // stops at the buffer end or when read returns 0 or -1.
            while(i < 220000 && (n = inputstream.read(data, i, 220000 - i)) > 0)
                i += n;
            // Only the filled length i is passed, not the buffer size.
            InitData(data, i);
        } catch (IOException ioexception)
        {
            super.finish();
        }
        // Sent after both a successful load and an IOException, so uiHandler hears that loading
        // ended in both cases.
        uiHandler.sendEmptyMessage(0);
    }

    static
    {
        // Loads the native library once per class, before any native method above can be called.
        System.loadLibrary("dymmidfull");
        packageTag = "com.lemon.go.midfull11";
        initialized = false;
        networkConnectCount = 0;
    }

    final int padding;
    Button selectButton;
    Button resetButton;
    Button nextButton;
    Button prevButton;
    Button studyButton;
    RelativeLayout adLayout;
    ConnectionHelper adManager;
    LinearLayout adContainer;
    private boolean adClosed;
    boolean adClicked;
    int adViewCount;
    /**
     * Static count shared with the network receiver; onDestroy and the static block reset it to 0.
     */
    public static int networkConnectCount;
    /**
     * Set to the current activity in onCreate.
     */
    public static MainUI instance = null;
    public Signature m_playid;
    int screenWidth;
    int screenHeight;
    byte dataBuffer[];
    int dataLength;
    public SoundManager publisher;
    PanelView panel;
    ProgressDialog progressDialog;
    boolean loading;
    /**
     * True once tryCloseAd has unregistered the network receiver.
     */
    public boolean receiverClosed;
    public static String packageTag;
    int totalQuestions;
    Menu menu;
    Handler handler;
    public boolean adEnabled;
    Runnable timeoutTask;
    private Handler uiHandler;
    static boolean initialized = false;
    NetworkReceiver networkReceiver;

}
