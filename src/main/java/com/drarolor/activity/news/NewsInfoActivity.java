/*
 * Shows one news item. The record id from the intent drives two requests, one for the text and one
 * for the attached images, and onSuccess routes each reply by its request type. Title and date are
 * set at once, while the HTML body is parsed on a worker thread that downloads inline images and
 * hands the result to the handler, which sets it on the content view. Attached images arrive as
 * encoded strings, are turned into bitmaps and stacked in ll_images. getDisplayWidth runs first in
 * onCreate because both image paths scale to width.
 */
package com.drarolor.activity.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.Constans;
import com.drarolor.R;
import com.drarolor.activity.base.BaseActivity;
import com.drarolor.command.CommandBuilder;
import com.drarolor.model.BaseResponseModel;
import com.drarolor.model.NewsImageListModel;
import com.drarolor.model.NewsInfoModel;
import com.drarolor.model.entity.news.NewsContentEntity;
import com.drarolor.model.entity.news.NewsImageEntity;
import com.drarolor.utils.BitmapUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 信用动态公告内容
 */
public class NewsInfoActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the news record id.
     */
    public static final String Extra_Recordid = "Recordid";

    TextView tv_news_title;
    TextView tv_date;
    TextView tv_content;

    LinearLayout ll_images;

    /**
     * Screen width in pixels, read once in onCreate and used to size every image on this screen.
     */
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_info);
        getDisplayWidth();
        initView();
        initData();
    }

    /**
     * 获取屏幕宽度
     */
    @SuppressWarnings("deprecation")
    public void getDisplayWidth() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth(); // width
    }

    /**
     * Runs on the thread that created the activity, so the text view is only touched there. It
     * accepts only messages with what 0x101 and a non-null object, which is what the worker thread
     * in setContentValue sends.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x101 && msg.obj != null) {
                tv_content.setText((CharSequence) msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initView() {
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_images = (LinearLayout) findViewById(R.id.ll_images);
        super.initView();
    }

    /**
     * Builds one full-width image view from an encoded bitmap string. Index 0 gets no top margin,
     * so margins only appear between images.
     */
    public ImageView createImageView(final String bitmapString, final int index) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index != 0) {
            params.topMargin = 10;
        }
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        Bitmap bitmap = BitmapUtils.stringtoBitmap(bitmapString);

        Drawable drawable = new BitmapDrawable(bitmap);
        // params is the object already set on the view, so these sizes take effect at layout.
        // Height keeps the aspect ratio: with width 1080 the view is 1048 wide, and a 524x300
        // bitmap gives 300 * (1048 / 524) = 600.
        params.width = width - 32;
        params.height = (int) (bitmap.getHeight() * ((double) params.width / bitmap.getWidth()));
        imageView.setBackgroundDrawable(drawable);
        return imageView;
    }

    @Override
    protected void initData() {
        setHeader(true, "信用动态");

        // Both requests below are sent with parameters built from this one id.
        String Recordid = getIntent().getStringExtra(Extra_Recordid);

        CommandBuilder commandBuilder = new CommandBuilder();
        commandBuilder.setRecordID(Recordid);
        // Only the text request shows the wait indicator; the image request passes false.
        request(Constans.TYPE_REQUEST_GET_NEWS_INFO, commandBuilder.getParams(), NewsInfoModel.class, true);
        request(Constans.TYPE_REQUEST_GET_NEWS_INFO_IMG, commandBuilder.getParams(), NewsImageListModel.class, false);
        super.initData();
    }

    @Override
    public void onSuccess(int postType, BaseResponseModel baseResponseModel) {
        switch (postType) {
            case Constans.TYPE_REQUEST_GET_NEWS_INFO:// 获取新闻详细信息
                NewsInfoModel newsInfoModel = (NewsInfoModel) baseResponseModel;
                // Any status other than "0" is an error. super.onSuccess is called only on this
                // path; on the success path dismissWait is called by the worker thread once the
                // HTML is parsed.
                if (newsInfoModel.getNewsInfoEntity() != null && !"0".equals(newsInfoModel.getNewsInfoEntity().getStatus())) {
                    super.onSuccess(postType, baseResponseModel);
                    setErrorHintMsg(newsInfoModel.getNewsInfoEntity().getErrorMessage());
                } else {
                    setContentValue(newsInfoModel.getNewsInfoEntity().getNewsContentEntity());
                }
                break;
            case Constans.TYPE_REQUEST_GET_NEWS_INFO_IMG:// 获取新闻图片
                // Images are added in list order; the index only decides the top margin.
                List<NewsImageEntity> images = ((NewsImageListModel) baseResponseModel).getNewsImageListEntity().getNewsImageEntities();
                for (int i = 0; i < images.size(); i++) {
                    ll_images.addView(createImageView(images.get(i).getNewsImages(), i));
                }
                break;
        }
    }

    private void setContentValue(NewsContentEntity newsContentEntity) {
        if (newsContentEntity != null) {
            // Date, title and body arrive base64-encoded and are decoded with
            // BitmapUtils.base64ToString before display.
            tv_date.setText(BitmapUtils.base64ToString(newsContentEntity.getPublishTime()));
            tv_news_title.setText(BitmapUtils.base64ToString(newsContentEntity.getSubject()));

            final String html = BitmapUtils.base64ToString(newsContentEntity.getCountent());

            // Html.fromHtml with an image getter fetches each inline image synchronously over the
            // network, so parsing runs off the main thread and the result is posted back through
            // handler.
            Thread t = new Thread(new Runnable() {
                Message msg = Message.obtain();

                @Override
                public void run() {
                    Html.ImageGetter imgGetter = new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = null;
                            URL url;
                            try {
                                Log.i("RG", "source---?>>>" + source);
                                url = new URL(source);
                                Log.i("RG", "url---?>>>" + url);
                                try (InputStream in = url.openStream()) {
                                    drawable = Drawable.createFromStream(in, ""); // 获取网路图片
                                }
                                // Scales each inline image to the screen width minus 50 pixels and
                                // keeps its aspect ratio: with width 1080 and an intrinsic width
                                // of 515, scale is 1030 / 515 = 2, so the height doubles too. The
                                // bounds start 25 pixels from the left.
                                double scale = (double) (width - 50) / drawable.getIntrinsicWidth();
                                drawable.setBounds(25, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
                                Log.i("RG", "url---?>>>" + url);
                            } catch (Exception e) {
                                e.printStackTrace();
                                drawable = null;
                            }
                            return drawable;
                        }
                    };
                    CharSequence charSequence = Html.fromHtml(html, imgGetter, null);
                    msg.what = 0x101;
                    msg.obj = charSequence;
                    handler.sendMessage(msg);
                    dismissWait();
                }
            });
            t.start();
        }
    }
}
