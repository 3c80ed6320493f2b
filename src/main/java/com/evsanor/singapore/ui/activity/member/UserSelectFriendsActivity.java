/*
 * Lets the member pick friends to mention, then writes "@name " entries into a compose field
 * handed in by the caller. Friends are fetched page by page into mFriends and sorted by the pinyin
 * of their usernames once the last page arrives. The search text then filters them into mShown,
 * which the adapter draws. Taps toggle names in mSelected, which drives the chip row, the done
 * label and the checkboxes. Tapping the label inserts the mentions and closes the screen.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.FriendBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.IndexView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import cz.msebera.android.httpclient.Header;

/**
 * 选择要@的好友：好友列表（getFriendList）按拼音排序，可搜索、按字母跳转；点“完成”把“@用户名 ”插入编辑框。
 */
public class UserSelectFriendsActivity extends BaseActivity {
    /**
     * Held weakly so the open picker does not keep the caller's field, and its screen, alive;
     * start sets it before the activity opens, and insertMentions treats a cleared reference as
     * nothing to insert.
     */
    private static WeakReference<EditText> sTarget;

    SearchView mSearchView;
    ImageView mSearchIcon;
    LinearLayout mLayoutEditFrame;
    FrameLayout mFragmentRecyclerFriendsIcon;
    HorizontalScrollView mHorizontalScrollView;
    LinearLayout mSelectContainer;
    TextView mTvLabel;
    RecyclerView mRecyclerFriends;
    TextView mTvIndexShow;
    IndexView mIndex;
    EmptyLayout mEmptyLayout;

    /**
     * Every friend fetched so far, in pinyin order once loading ends.
     */
    private final List<FriendBean> mFriends = new ArrayList<>();
    /**
     * The friends matching the current query, in mFriends order; adapter rows and index jumps both
     * use positions in this list.
     */
    private final List<FriendBean> mShown = new ArrayList<>();
    /**
     * Usernames picked, in pick order; keyed by name, so two friends with the same username count
     * as one.
     */
    private final Set<String> mSelected = new LinkedHashSet<>();
    private FriendAdapter mAdapter;

    /**
     * Opens the picker; the chosen names are put into target when it closes.
     */
    public static void start(Fragment fragment, EditText target) {
        sTarget = new WeakReference<>(target);
        fragment.startActivity(new Intent(fragment.requireContext(), UserSelectFriendsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_friends;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initStatusBar();
        mAdapter = new FriendAdapter();
        mRecyclerFriends.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerFriends.setAdapter(mAdapter);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return false;
            }
        });
        mIndex.setOnIndexTouchListener(new IndexView.OnIndexTouchListener() {
            @Override
            public void onIndexTouch(String letter) {
                // A null letter hides the overlay letter without scrolling.
                if (letter == null) {
                    mTvIndexShow.setVisibility(View.GONE);
                    return;
                }
                mTvIndexShow.setText(letter);
                mTvIndexShow.setVisibility(View.VISIBLE);
                // Because mShown keeps the sorted order, the first match is the top of that
                // letter's group; with no match the list stays where it is.
                for (int i = 0; i < mShown.size(); i++) {
                    if (initial(mShown.get(i)).equals(letter)) {
                        ((LinearLayoutManager) mRecyclerFriends.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
        mTvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertMentions();
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1, so the partial list from the failed run is dropped
                // first to avoid duplicates.
                mFriends.clear();
                loadFriends(1);
            }
        });
        // Sets the done label before any pick, so it starts with a count of 0.
        updateLabel();
    }

    @Override
    protected void initData() {
        super.initData();
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        loadFriends(1);
    }

    /**
     * Fetches one page and, while the server reports a next page, calls itself for it, appending
     * to mFriends; only after the last page is the list sorted, the empty state settled and the
     * query applied. Any failed page puts the screen into the error state.
     */
    private void loadFriends(final int page) {
        ApiClient.getFriendList(LoginHelper.getUid(), page, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResultBean<PageBean<FriendBean>> result = JsonParser.getGson().fromJson(responseString,
                        new TypeToken<ResultBean<PageBean<FriendBean>>>() {
                        }.getType());
                if (result == null || !result.isSuccess()) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    return;
                }
                if (result.getResult().getItems() != null) mFriends.addAll(result.getResult().getItems());
                // A next page above 0 means more to fetch: page 1 answering nextpage 2 triggers
                // page 2, and so on until a page answers 0 or less.
                if (result.getResult().getNextpage() > 0) {
                    loadFriends(result.getResult().getNextpage());
                    return;
                }
                Collections.sort(mFriends, new Comparator<FriendBean>() {
                    @Override
                    public int compare(FriendBean a, FriendBean b) {
                        return pinyin(a).compareTo(pinyin(b));
                    }
                });
                mEmptyLayout.setNoDataContent("还没有好友");
                mEmptyLayout.setErrorType(mFriends.isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
                // Reapplies whatever the user typed while loading, rather than always showing the
                // full list.
                filter(mSearchView.getQuery().toString());
            }
        });
    }

    /**
     * Sort key: the username converted by the Pinyin library with no separator, upper-cased so
     * Latin names compare in one case, e.g. "abc" becomes "ABC".
     */
    private static String pinyin(FriendBean friend) {
        return Pinyin.toPinyin(friend.getFusername(), "").toUpperCase(Locale.ROOT);
    }

    /**
     * Index letter: the first character of the pinyin key when it is A to Z, else "#"; e.g. "ABC"
     * gives "A", a name starting with "3" gives "#", and an empty key gives "#".
     */
    private static String initial(FriendBean friend) {
        String py = pinyin(friend);
        char first = py.isEmpty() ? '#' : py.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /**
     * Matches the trimmed query as a case-sensitive substring of the raw username, not of its
     * pinyin; a blank query keeps every friend.
     */
    private void filter(String query) {
        mShown.clear();
        for (FriendBean friend : mFriends) {
            if (query.trim().isEmpty() || friend.getFusername().contains(query.trim())) mShown.add(friend);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the name if absent or removes it if present, then rebuilds the chip row from mSelected
     * and refreshes the label and all rows so the checkboxes match.
     */
    private void toggle(FriendBean friend) {
        if (!mSelected.remove(friend.getFusername())) mSelected.add(friend.getFusername());
        mSelectContainer.removeAllViews();
        for (String name : mSelected) {
            TextView view = new TextView(this);
            view.setText(name);
            view.setPadding(12, 0, 12, 0);
            mSelectContainer.addView(view);
        }
        // Posted so the scroll runs after the new chips are laid out; scrolling right keeps the
        // newest pick in view.
        mHorizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
        updateLabel();
        mAdapter.notifyDataSetChanged();
    }

    private void updateLabel() {
        mTvLabel.setText(getString(R.string.select_friends_done, mSelected.size()));
    }

    /**
     * Inserts all picked names at the cursor, then closes whether or not anything was inserted.
     */
    private void insertMentions() {
        EditText target = sTarget == null ? null : sTarget.get();
        if (target != null && !mSelected.isEmpty()) {
            StringBuilder mentions = new StringBuilder();
            for (String name : mSelected) mentions.append('@').append(name).append(' ');
            Editable text = target.getText();
            // getSelectionStart gives -1 with no cursor, so that case inserts at the start.
            // Example: text "hi @" with the cursor at 4 and picks A then B replaces the "@" at
            // index 3, leaving "hi @A @B ".
            int at = Math.max(target.getSelectionStart(), 0);
            // the "@" the user typed (if any) gives way to the mentions
            text.replace(at > 0 && text.charAt(at - 1) == '@' ? at - 1 : at, at, mentions);
        }
        finish();
    }

    /**
     * Rows of mShown with an avatar, a name and a checkbox reflecting mSelected; tapping a row
     * goes to toggle.
     */
    private class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(getLayoutInflater().inflate(R.layout.item_select_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final FriendBean friend = mShown.get(position);
            holder.mAvatar.setUser(friend.getFuid(), friend.getFusername(), friend.getAvatar());
            holder.mName.setText(friend.getFusername());
            // Set on every bind because holders are reused across rows.
            holder.mCheck.setChecked(mSelected.contains(friend.getFusername()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(friend);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mShown.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            AvatarView mAvatar;
            TextView mName;
            CheckBox mCheck;

            Holder(View view) {
                super(view);
                mAvatar = view.findViewById(R.id.iv_avatar);
                mName = view.findViewById(R.id.tv_name);
                mCheck = view.findViewById(R.id.cb_select);
            }
        }
    }
}
