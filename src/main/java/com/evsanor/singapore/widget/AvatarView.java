/*
 * Loads a member's avatar into an image view with Glide and, for positive uids, makes a tap open
 * that member's space. The setup and set methods each load the image. Those taking an Author also
 * replace the click listener unless keepClickListener is set, and uids of 0 or less clear it and
 * make the view non-clickable. A missing URL shows the default face at once instead of starting a
 * load.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;

/**
 * A member's avatar. Shown with a member (uid > 0), a tap opens that member's space; without an
 * avatar URL the default face is shown.
 */
public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Author author) {
        setup(author, false);
    }

    /**
     * keepClickListener: the host handles taps itself, so the avatar does not open the space.
     */
    public void setup(final Author author, boolean keepClickListener) {
        if (author == null) {
            // A null author shows the default face, and linkToSpace(0) removes any tap target left
            // from an earlier call.
            setImageResource(R.mipmap.widget_default_face);
            if (!keepClickListener) {
                linkToSpace(0);
            }
            return;
        }
        loadAvatar(author.getAvatar());
        if (!keepClickListener) {
            linkToSpace(author.getUid());
        }
    }

    /**
     * The member's own space shows this; a tap does nothing.
     */
    public void setup(UserBean user) {
        // The click listener is left exactly as it was.
        loadAvatar(user == null ? null : user.getAvatar());
    }

    /**
     * Always replaces the click listener, so a tap follows the uid given here.
     */
    public void setUser(long uid, String name, String avatar) {
        loadAvatar(avatar);
        linkToSpace(uid);
    }

    public void setUserAvatar(long uid, String name, String avatar) {
        setUser(uid, name, avatar);
    }

    public void setAuthorInfo(long uid, String name, String avatar) {
        setUser(uid, name, avatar);
    }

    private void linkToSpace(final long uid) {
        // Clearing the listener stops a tap from opening a space set by an earlier call.
        if (uid <= 0) {
            setOnClickListener(null);
            setClickable(false);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSpaceActivity.startByUid(getContext(), uid);
            }
        });
    }

    private void loadAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            // Cancels any load still running into this view so it cannot later replace the default
            // face.
            Glide.clear(this);
            setImageResource(R.mipmap.widget_default_face);
            return;
        }
        // The placeholder shows while loading, and the default face stays if the load fails.
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.widget_default_face)
                .error(R.mipmap.widget_default_face)
                .into(this);
    }
}
