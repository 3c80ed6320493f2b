/*
 * Builds a bottom comment panel: an edit box with send and switch buttons above an emoji area
 * whose pages come from two EmojiRepository lists. loadEmojis turns each list into EmojiBean
 * sources, buildPages cuts each source into pages of PAGE_SIZE, flattenPages joins all pages, and
 * setupPager hands them to a ViewPager whose pages are seven-column grids. A global-layout
 * listener on the activity decor view compares the visible window frame with the decor height to
 * detect the soft keyboard and stores its height, which onSwitchClick reuses as the emoji panel
 * height. showCommentPanel records the reply target, slides the panel in and opens the keyboard;
 * hidePanel slides it out and hides it.
 */
package com.evsanor.singapore.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.PostBean;
import com.evsanor.singapore.bean.emoji.EmojiBean;
import com.evsanor.singapore.bean.emoji.EmojiDataSource;
import com.evsanor.singapore.bean.emoji.EmojiPanelBean;
import com.evsanor.singapore.listener.CommentSendListener;
import com.evsanor.singapore.listener.KeyboardVisibilityListener;
import com.evsanor.singapore.main.emoji.EmojiRepository;
import com.evsanor.singapore.main.emoji.EmojiItem;
import com.evsanor.singapore.util.EmojiSpanUtils;
import com.evsanor.singapore.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入面板，包含评论编辑，切换条、表情面板，高度是分为两个
 * 一个是评论面板，一个是表情面板。
 * 适用于所有的输入状态
 */
public class EmojiPanelView extends LinearLayout implements KeyboardVisibilityListener {

    /**
     * Holds the single image view of one grid cell, found in item_recycler_emoji.
     */
    private final class EmojiViewHolder extends RecyclerView.ViewHolder {
        ImageView emojiImage;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiImage = itemView.findViewById(R.id.img_emoji);
        }
    }


    /**
     * Fills one pager page's grid: one cell per emoji of that page, plus one trailing cell that
     * shows the delete icon.
     */
    public final class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

        private List<EmojiBean> emojiBeans;
        private Context context;
        /**
         * Emojis per page; buildPages and countPages cut lists with this same value, so a built
         * page never holds more than 20.
         */
        private static final int PAGE_SIZE = 20;

        public EmojiAdapter(Context context, List<EmojiBean> emojiBeans) {
            this.context = context;
            this.emojiBeans = emojiBeans;
        }

        @Override
        public int getItemCount() {
            // A null list shows no cells at all, not even the delete cell.
            if (emojiBeans == null) {
                return 0;
            }
            int size = emojiBeans.size();
            // Adds one cell for the delete icon: a full page of 20 shows 21 cells, a last page of
            // 5 shows 6; for pages from buildPages both branches give size + 1.
            if (size < PAGE_SIZE) {
                return size + 1;
            } else {
                return PAGE_SIZE + 1;
            }
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull EmojiViewHolder viewHolder, final int position) {

            // The cell at index size is the delete cell and gets no click listener here; every
            // other cell shows its emoji and inserts that emoji's name when tapped.
            if (position == emojiBeans.size()) {
                viewHolder.emojiImage.setImageResource(R.drawable.emoji_delete_drawable);
            }else{
                viewHolder.emojiImage.setImageResource(emojiBeans.get(position).getEmojiResource());
                viewHolder.itemView.setOnClickListener((view) -> {
                    onEmojiClicked(position, view);
                });
            }

        }

        /**
         * Looks the emoji up by the bound position in this page's list, not in the full list.
         */
        private void onEmojiClicked(int position, View view) {
            //将点击的表情插入到输入框的光标处
            insertEmoji(emojiBeans.get(position).getEmojiName());
        }

        @androidx.annotation.NonNull
        @Override
        public EmojiViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup viewGroup, int i) {
            return new EmojiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_emoji, viewGroup, false));
        }
    }

    /**
     * Serves one pager page per EmojiPanelBean, in flattenPages order, so pages of both emoji
     * types share one index range.
     */
    public final class EmojiPagerAdapter extends PagerAdapter {

        private List<EmojiPanelBean> pageBeans;

        public EmojiPagerAdapter(List<EmojiPanelBean> emojiPanelBeans) {
            pageBeans = emojiPanelBeans;
        }

        /**
         * 获取当前每页的表情的图标
         *
         * @param position 表情所在页标
         * @return 返回该页的第一个表情图标
         */
        public Drawable getPageIcon(int position) {
            // Falls back to the default smile icon when the index is past the last page or the
            // page has no emojis; otherwise the page's first emoji stands for it.
            if (pageBeans == null || position >= pageBeans.size()) {
                return androidx.core.content.ContextCompat.getDrawable(getContext(), R.mipmap.smile_default_smile);
            }
            EmojiPanelBean panelBean = pageBeans.get(position);
            if (panelBean.getEmojiBeansPerPage() == null || panelBean.getEmojiBeansPerPage().size() <= 0) {
                return androidx.core.content.ContextCompat.getDrawable(getContext(), R.mipmap.smile_default_smile);
            }
            return androidx.core.content.ContextCompat.getDrawable(getContext(), panelBean.getEmojiBeansPerPage().get(0).getEmojiResource());
        }

        /**
         * 删除对应页数的的表情内容
         *
         * @param container 父容器
         * @param position  对应的页数
         * @param object    view
         */
        @Override
        public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
            // object is the RecyclerView that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageBeans == null ? 0 : pageBeans.size();
        }

        /**
         * 初始化显示的视图内容
         *
         * @param container 父容器
         * @param position  对应的页数
         * @return 返回一个view，是recyclerView
         */
        @androidx.annotation.NonNull
        @Override
        public Object instantiateItem(@androidx.annotation.NonNull ViewGroup container, int position) {

            // Each page gets a new RecyclerView; with 7 columns, 20 emojis plus the delete cell
            // fill exactly three rows.
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
            recyclerView.setAdapter(new EmojiAdapter(getContext(), pageBeans.get(position).getEmojiBeansPerPage()));
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public boolean isViewFromObject(@androidx.annotation.NonNull View view, @androidx.annotation.NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }

    /**
     * The part that slides in and out and whose visibility isPanelShowing reports.
     */
    private LinearLayout panelLayout;//此是整个表情评论区的部分。
    private LinearLayout emojiPanel;//表情面板
    /**
     * Spacer whose weight and height setInputAreaWeight switches between filling the free space
     * and a fixed height.
     */
    private FrameLayout nullLayout;
    private EditText editText;
    private TextView sendButton;
    private ImageView switchButton;
    private Context context;
    private ViewPager viewPager;
    private EmojiPagerAdapter pagerAdapter;
    private HorizontalEmojiIndicators emojiIndicators;

    /**
     * Set only by loadEmojis and counted by getEmojiTypeSize.
     */
    private List<EmojiDataSource> emojiDataSources;
    /**
     * Reply target stored by showCommentPanel and passed unchanged to CommentSendListener.onSend.
     */
    private int replyPosition;
    private PostBean replyBean;

    /**
     * Latest keyboard state from onKeyboardStateChanged; decides which branch onSwitchClick takes.
     */
    private boolean keyboardVisible; //键盘是否已经显示
    /**
     * Visible window height minus 48dp from the last open-keyboard measurement; used as the fixed
     * spacer height while the emoji panel shows.
     */
    private int displayHeight;

    /**
     * Last detected keyboard state; updateKeyboardState calls back only when a new measurement
     * differs from it.
     */
    boolean keyboardShowing = false;// 前一次的状态
    /**
     * Set by initViews and setupPager; showCommentPanel inflates the views again when it is false.
     */
    private boolean initialized;//是否已经初始化
    //键盘显示监听器
    private OnKeyboardShowingListener keyboardListener;

    /**
     * Last measured keyboard height, kept after the keyboard closes so the emoji panel can take
     * the same height.
     */
    public int keyboardHeight;

    private CommentSendListener commentSendListener;


    /**
     * Every constructor calls initViews, which casts the context to Activity, so the view must be
     * created with an Activity context or a ClassCastException follows.
     */
    public EmojiPanelView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        //预先加载view
        initViews();

    }


    public EmojiPanelView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        //预先加载view
        initViews();
    }

    public EmojiPanelView(Context context) {
        super(context);
        this.context = context;

        //预先加载view
        initViews();
    }

    /**
     * Gives the spacer all free space and shrinks the emoji panel to zero, leaving only the edit
     * row above the keyboard.
     */
    private void collapsePanels() {
        //设置输入域为占所用位置
        setInputAreaWeight(true);

        setEmojiPanelHeight(0);

    }

    /**
     * 此是加载的所有的表情
     */
    private List<EmojiDataSource> createEmojiSources() {
        // Always builds two sources, types 0 and 1, each filled from EmojiRepository.getEmojiList
        // with the same index by copying every item's name and resource id into a new EmojiBean.
        List<EmojiDataSource> emojiDataSourceList = new ArrayList<>();
        for (int a = 0; a < 2; a++) {
            EmojiDataSource dataSource = new EmojiDataSource();
            List<EmojiBean> emojiBeanList = new ArrayList<>();
            if (a == 0) {
                List<EmojiItem> itemList = EmojiRepository.getEmojiList(0);
                for (int i = 0; i < itemList.size(); i++) {
                    EmojiBean emojiBean = new EmojiBean();
                    emojiBean.setEmojiName(itemList.get(i).getName());
                    emojiBean.setEmojiResource(itemList.get(i).getResourceId());
                    emojiBeanList.add(emojiBean);
                }
                dataSource.setEmojiType(0);
            } else {
                List<EmojiItem> itemList = EmojiRepository.getEmojiList(1);
                for (int i = 0; i < itemList.size(); i++) {
                    EmojiBean emojiBean = new EmojiBean();
                    emojiBean.setEmojiName(itemList.get(i).getName());
                    emojiBean.setEmojiResource(itemList.get(i).getResourceId());
                    emojiBeanList.add(emojiBean);
                }
                dataSource.setEmojiType(1);
            }
            dataSource.setEmojiList(emojiBeanList);
            emojiDataSourceList.add(dataSource);
        }
        return emojiDataSourceList;

    }

    /**
     * 根据传入过来的表情数组生成页面的列表
     */
    private List<EmojiPanelBean> buildPages(List<EmojiBean> emojiBeans, int panelType) {

        // A null list yields null, which flattenPages skips.
        if (emojiBeans == null) {
            return null;
        }
        List<EmojiPanelBean> pageBeans = new ArrayList<>(emojiBeans.size());

        int emojiSize = emojiBeans.size();//表情总数目
        //生成页面的数量列表
        int maxPage = countPages(emojiBeans);
        for (int page = 0; page < maxPage; page++) {
            EmojiPanelBean pageBean = new EmojiPanelBean();
            pageBean.setEmojiType(panelType);
            pageBean.setMaxPage(maxPage);

            // Example with 45 emojis: countPages gives 3; page 0 takes 0 to 20, page 1 takes 20 to
            // 40, and page 2 has begin 40 and end 60, which is not below 45, so it takes 40 to 45,
            // five emojis.
            int begin = page * EmojiAdapter.PAGE_SIZE;
            int end = begin + EmojiAdapter.PAGE_SIZE;
            if (end < emojiSize) {
                List<EmojiBean> list = subListOfEmojis(emojiBeans, begin, end);
                pageBean.setEmojiBeansPerPage(list);
            } else {
                List<EmojiBean> list = subListOfEmojis(emojiBeans, begin, emojiSize);
                pageBean.setEmojiBeansPerPage(list);
            }
            pageBeans.add(pageBean);
        }
        return pageBeans;
    }

    /**
     * 执行面板入场和退出的动画
     *
     * @param open 是否打开动画
     */
    private void animatePanel(boolean open) {
        // X stays put; on open Y moves from one parent height below to its place, on close from
        // its place to one parent height below, over 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, open ? 1 : 0,
                Animation.RELATIVE_TO_PARENT, open ? 0 : 1);
        translateAnimation.setDuration(200);
        panelLayout.startAnimation(translateAnimation);
    }

    private void openEmojiPanel() {
        // Shows the soft keyboard, tells the listener the panel is open, then collapses the emoji
        // area 250 ms later on a Handler bound to the calling thread's looper; nothing happens
        // when editText is null.
        if (editText != null) {
            //获取到焦点，键盘自然显示，
            NetworkUtils.showSoftInput(editText);

            //通知监听者展开了
            if (keyboardListener != null) {
                keyboardListener.onShowingChanged(true);
            }

            //通知面板全部都折叠
            new Handler().postDelayed(() -> collapsePanels(), 250);
        }
    }

    @SuppressLint("CheckResult")
    private void setupPager(List<EmojiDataSource> sources) {
        // 初始化pager和emoji indicator
        List<EmojiPanelBean> beans = flattenPages(sources);
        // Pages of both sources go to one adapter and the same list goes to the indicators, so
        // indicator positions line up with pager positions.
        pagerAdapter = new EmojiPagerAdapter(beans);
        viewPager.setAdapter(pagerAdapter);
        emojiIndicators.setViewPager(viewPager)
                .setEmojiPanelView(this)
                .setEmojiPanelBeans(beans)
                .build();
        initialized = true;
    }

    private void setEmojiPanelHeight(int emojiPanelHeight) {
        // Only the height changes; a null emojiPanel makes this a no-op.
        if (emojiPanel != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emojiPanel.getLayoutParams();
            lp.height = emojiPanelHeight;
            emojiPanel.setLayoutParams(lp);
        }
    }

    /**
     * 当面板关闭时，输入框占用所有位置
     *
     * @param isShowSoftKeyBoard 是否是打开或者关闭时
     */
    private void setInputAreaWeight(boolean isShowSoftKeyBoard) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) nullLayout.getLayoutParams();
        // true lets the spacer take all remaining space through weight 1 with height 0; false pins
        // it to displayHeight with no weight.
        if (isShowSoftKeyBoard) {
            //添加此判断是因为在获取焦点后键盘会快速闪退，所以要确保此view仍然独占剩余的所有空间
            layoutParams.weight = 1;
            layoutParams.height = 0;
            nullLayout.setLayoutParams(layoutParams);
        } else {
            //取消占用的位置
            layoutParams.weight = 0;
            layoutParams.height = displayHeight;
            nullLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 拉链表情列表，生成页面列表
     *
     * @param sources 列表
     */
    private List<EmojiPanelBean> flattenPages(List<EmojiDataSource> sources) {
        // All pages of the first source come before those of the second, so pager index runs
        // across both types.
        List<EmojiPanelBean> pages = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            EmojiDataSource source = sources.get(i);
            List<EmojiPanelBean> sourcePages = buildPages(source.getEmojiList(), source.getEmojiType());
            if (sourcePages != null) {
                pages.addAll(sourcePages);
            }
        }

        return pages;
    }

    private List<EmojiBean> subListOfEmojis(List<EmojiBean> beans, int fromIndex, int toIndex) {
        List<EmojiBean> mSonEmojis = new ArrayList<>();
        // Copies the half-open range from fromIndex up to toIndex into a new list.
        for (int i = fromIndex; i < toIndex; i++) {
            mSonEmojis.add(beans.get(i));
        }
        return mSonEmojis;
    }

    private int countPages(List<EmojiBean> beans) {
        int beansNum = beans.size();
        // Ceiling division: 40 emojis give 2 pages, 41 give 3, and 0 give 0.
        return (beansNum % EmojiAdapter.PAGE_SIZE == 0) ? (beansNum / EmojiAdapter.PAGE_SIZE) : (beansNum / EmojiAdapter.PAGE_SIZE + 1);
    }

    /**
     * 隐藏键盘，并通知监听者
     */
    private void hideKeyboard() {
        // Hides the keyboard and tells the listener the panel is closed; keyboardVisible itself
        // changes only when the layout listener measures the new state.
        NetworkUtils.hideSoftInput(editText);
        if (keyboardListener != null) {
            keyboardListener.onShowingChanged(false);
        }

    }

    /**
     * 初始化所有的点击事件，等
     */
    private void initViews() {

        //绑定view
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tweet_comment_panel, this, false);

        editText = view.findViewById(R.id.edit_text);
        // Returning true consumes every touch here, so it never reaches the EditText's own
        // handling; each touch instead goes through openEmojiPanel.
        editText.setOnTouchListener((v, event) -> onEditTouch(v, event));
        switchButton = view.findViewById(R.id.img_switch);
        // Starts hidden, so onSwitchClick runs only if another caller makes the button visible.
        switchButton.setVisibility(GONE);
        switchButton.setOnClickListener((view1) -> onSwitchClick(view1));

        nullLayout = view.findViewById(R.id.layout_null);
        emojiPanel = view.findViewById(R.id.layout_emoji_panel);
        panelLayout = view.findViewById(R.id.layout_panel);
        //pager view


        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);

        emojiIndicators = view.findViewById(R.id.emoji_indicators);

        sendButton = view.findViewById(R.id.tv_send);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentSendListener != null) {
                    // Sends the stored reply position and bean with the raw text; the field is not
                    // cleared here, clearInput does that.
                    commentSendListener.onSend(replyPosition, replyBean, editText.getText().toString());
                }

            }
        });
        //绑定键盘监听
        observeKeyboard((Activity) getContext(), this);

        // Inflated with attachToRoot false and added here, so the inflated root becomes this
        // view's only child.
        addView(view);
        initialized = true;
    }

    /**
     * 将当前表情插入到输入框中
     */
    private void insertEmoji(String emojiName) {

        // Inserts at the selection start; a space is put before the name and EmojiSpanUtils turns
        // the text into an emoji span.
        int position = editText.getSelectionStart();

        editText.getEditableText().insert(position, EmojiSpanUtils.toSpannable(editText, " " + emojiName, EmojiSpanUtils.EmojiSpanType.EMOJI));

    }


    /**
     * 更新键盘的显示高度
     *
     * @param view     view
     * @param observer 观察者
     */
    private void updateKeyboardState(View view, KeyboardVisibilityListener observer) {

        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // Example: decor height 2000 and visible frame 1200 give 0.6, below 0.80, so the keyboard
        // counts as showing with height 800 and display height 1200 minus 48dp; a visible frame of
        // 1900 gives 0.95 and counts as hidden.
        int visibleHeight = r.bottom - r.top;
        int totalHeight = view.getHeight();
        int diffHeight = totalHeight - visibleHeight;
        double relativeDiff = (double) visibleHeight / totalHeight;

        boolean showing = relativeDiff < 0.80;

        // Reports only transitions, so repeated layout passes with the same state send nothing.
        if (showing != keyboardShowing) {
            observer.onKeyboardStateChanged(showing, diffHeight, visibleHeight - (int) NetworkUtils.dp2px(48));
        }
        keyboardShowing = showing;
    }

    private boolean onEditTouch(View v, MotionEvent event) {
        openEmojiPanel();
        return true;
    }

    /**
     * 当按下的样子
     */
    private void onSwitchClick(View v) {
        // Keyboard open: switch to emojis by pinning the spacer, hiding the keyboard and giving
        // the emoji panel the last keyboard height so the panel keeps its overall size. Keyboard
        // closed: reopen the keyboard and collapse the emoji area.
        if (keyboardVisible) {
            switchButton.setImageResource(R.drawable.input_keyboard_drawable);

            setInputAreaWeight(false);
            hideKeyboard();
            setEmojiPanelHeight(keyboardHeight);
        } else {
            switchButton.setImageResource(R.drawable.input_smile_drawable);
            openEmojiPanel();
        }
    }


    /**
     * Stores the reply target first so the send button reports it; slides the panel in when
     * already built, otherwise inflates the views again.
     */
    public void showCommentPanel(int position, PostBean replyBean) {
        this.replyBean = replyBean;
        this.replyPosition = position;
        if (initialized) {
            if (panelLayout != null) {
                panelLayout.setVisibility(View.VISIBLE);
            }
            animatePanel(true);
        } else {
            initViews();
        }

        // A reply gets a hint built from the author; a null bean clears the hint.
        if (this.replyBean != null) {
            editText.setHint("回复" + replyBean.getAuthor());
        } else {
            editText.setHint("");
        }

        openEmojiPanel();
    }

    /**
     * 键盘显示状态变化时回调
     */
    @Override
    public void onKeyboardStateChanged(boolean isOpen, int keyboardHeight, int displayHeight) {
        this.keyboardVisible = isOpen;
        // Heights are stored only on open, so a close keeps the last keyboard height for the emoji
        // panel.
        if (isOpen) {
            this.keyboardHeight = keyboardHeight;
            this.displayHeight = displayHeight;
        }
    }

    /**
     * 监听键盘显示
     */
    public void observeKeyboard(Activity activity, KeyboardVisibilityListener observer) {
        View activityRoot = activity.getWindow().getDecorView();
        // Every global layout pass of the decor view re-measures the keyboard state.
        activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            updateKeyboardState(activityRoot, observer);
        });
    }

    public int getEmojiTypeSize() {
        // Returns 2 after a successful loadEmojis and 0 before it.
        return emojiDataSources == null ? 0 : emojiDataSources.size();
    }

    /**
     * 清除输入框内容
     */
    public void clearInput() {
        editText.setText("");
    }

    /**
     * 关闭面板
     */
    public void hidePanel() {
        hideKeyboard();

        // The slide-out is started first so panelLayout.getAnimation returns it and its end can
        // hide the layout; without an animation the layout hides at once.
        animatePanel(false);

        if (panelLayout != null) {
            Animation closeAnimation = panelLayout.getAnimation();
            if (closeAnimation != null) {
                closeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        panelLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                panelLayout.setVisibility(GONE);
            }
        }
        // Resets the switch icon to the smile for the next opening.
        switchButton.setImageResource(R.drawable.input_smile_drawable);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes the visible panel on touches whose Y, relative to this view, lies above screen
        // height minus 254dp.
        if ((event.getY() < (NetworkUtils.getScreenHeight() - NetworkUtils.dp2px(254))) && isPanelShowing()) {
            hidePanel();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Must be called before the pager has pages; createEmojiSources always returns two sources, so
     * setupPager runs every time.
     */
    public void loadEmojis() {
        List<EmojiDataSource> sources = createEmojiSources();
        if (sources != null && sources.size() > 0) {
            emojiDataSources = sources;
            setupPager(sources);
        }
    }

    public void setOnCommentSendBtnClickListener(CommentSendListener sendListener) {
        this.commentSendListener = sendListener;
    }

    public void setOnKeyboardShowingListener(OnKeyboardShowingListener listener) {
        keyboardListener = listener;
    }

    public interface OnKeyboardShowingListener {
        void onShowingChanged(boolean showing);
    }


    /**
     * True only when panelLayout exists and is VISIBLE.
     */
    public boolean isPanelShowing() {
        return (panelLayout != null && panelLayout.getVisibility() == VISIBLE);
    }
}
