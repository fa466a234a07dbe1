/*
 * Connects LGiftRankActivity's view fields to the inflated layout. The constructor looks up each
 * id in source and stores the view in the matching field, and unbind later clears every one of
 * those fields. The activity's fields must not be private, because this class assigns them
 * directly from the same package.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrolor.luna.R;

public class LGiftRankActivity_ViewBinding implements Unbinder {
  private LGiftRankActivity target;

  @UiThread
  public LGiftRankActivity_ViewBinding(LGiftRankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or belongs to another view type; the
    // quoted field name only feeds that error message.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tlGiftsRank = Utils.findRequiredViewAsType(source, R.id.tl_gifts_rank, "field 'tlGiftsRank'", TabLayout.class);
    target.vpGiftsRank = Utils.findRequiredViewAsType(source, R.id.vp_gifts_rank, "field 'vpGiftsRank'", ViewPager.class);
    target.tvUserRank = Utils.findRequiredViewAsType(source, R.id.tv_user_rank, "field 'tvUserRank'", TextView.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LGiftRankActivity target = this.target;
    // A second unbind fails here, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookCover = null;
    target.tvBookName = null;
    target.tvTotalAmount = null;
    target.tlGiftsRank = null;
    target.vpGiftsRank = null;
    target.tvUserRank = null;
    target.ivUserPhoto = null;
    target.btnSend = null;
  }
}
