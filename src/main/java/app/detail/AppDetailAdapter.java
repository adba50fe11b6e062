/*
 * Drives a fixed six-row detail screen for either an app record or a ROM record. setAppInfo or
 * setRomInfo fills derived fields (header and text, body content, screenshot URLs) and calls
 * notifyDataSetChanged, and each row's bind reads them back. Rows without data are collapsed to
 * zero height rather than removed, so positions never shift. The two ad rows store their
 * containers, and once both have been bound the ready callback runs once. The info row chooses
 * which record to show from the ContentType given at construction, not from which setter ran last.
 */
package app.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.res.DrawableRes;
import app.res.StringRes;
import app.ui.binding.BottomAdBinding;
import app.ui.binding.ContentTextBinding;
import app.ui.binding.RecyclerListBinding;
import app.ui.binding.ResultDetailBinding;
import app.ui.binding.TopAdBinding;
import app.ui.binding.TwoLineTextBinding;
import app.util.DateFormatter;
import common.FileUtils;

import com.bribevex.games.model.AppInfo;
import com.bribevex.games.model.KawaksRom;
import com.bribevex.games.util.GSONUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class AppDetailAdapter extends RecyclerView.Adapter {
  /**
   * The view types double as positions: getItemViewType maps positions 0 to 4 to the same numbers
   * and any higher position to TYPE_DESCRIPTION.
   */
  private static final int TYPE_INFO = 0;

  private static final int TYPE_WHATS_NEW = TYPE_INFO + 1;

  private static final int TYPE_TOP_AD = TYPE_WHATS_NEW + 1;

  private static final int TYPE_SCREENSHOTS = TYPE_TOP_AD + 1;

  private static final int TYPE_BOTTOM_AD = TYPE_SCREENSHOTS + 1;

  private static final int TYPE_DESCRIPTION = TYPE_BOTTOM_AD + 1;

  /**
   * Works out to TYPE_DESCRIPTION + 1 = 6. getItemCount returns it unconditionally, so all six
   * rows exist even before any record is set.
   */
  private static final int ITEM_COUNT = TYPE_DESCRIPTION + 1;

  private final Activity activity;

  private final AppDetailAdapter.ContentType contentType;

  /**
   * May be null; notifyAdContainersReady then never runs anything.
   */
  private final Runnable readyCallback;

  private AppInfo appInfo;

  private KawaksRom romInfo;

  private boolean hasWhatsNew;

  private String whatsNewTitle = "";

  private String whatsNewText = "";

  private List screenshots = Collections.emptyList();

  /**
   * Binding of the most recently bound info row; null until position 0 is first bound.
   */
  private ResultDetailBinding lastBinding;

  /**
   * Like bottomAdContainer, this is taken from the ad row's binding when that row binds and stays
   * null until then. The adapter itself puts nothing into it.
   */
  private FrameLayout topAdContainer;

  private FrameLayout bottomAdContainer;

  private String content;
  /**
   * Set after the callback runs, so rebinding the ad rows does not run it again.
   */
  private boolean notified;

  public AppDetailAdapter(Activity activity,AppDetailAdapter.ContentType contentType,Runnable readyCallback) {
    this.activity = activity;
    this.contentType = contentType;
    this.readyCallback = readyCallback;
  }

  /**
   * Restores WRAP_CONTENT height as well as visibility. This undoes hideView when a recycled
   * holder is reused for a row that has data.
   */
  private static void showView(View view) {
    view.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if(params instanceof RecyclerView.LayoutParams) {
      ((RecyclerView.LayoutParams)params).height = ViewGroup.LayoutParams.WRAP_CONTENT;
      view.setLayoutParams(params);
    }
  }

  /**
   * Height 0 makes the row take no space in the list. The height change applies only when the
   * params are RecyclerView.LayoutParams; visibility is set either way.
   */
  private static void hideView(View view) {
    view.setVisibility(View.GONE);
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if(params instanceof RecyclerView.LayoutParams) {
      ((RecyclerView.LayoutParams)params).height = 0;
      view.setLayoutParams(params);
    }
  }

  /**
   * Runs the callback at most once, and only after both containers are non-null. Whichever ad row
   * binds second triggers it.
   */
  private void notifyAdContainersReady() {
    if(!notified && readyCallback != null && topAdContainer != null && bottomAdContainer != null) {
      notified = true;
      readyCallback.run();
    }
  }

  /**
   * Choosing an app clears any ROM record. A null app resets every derived field and still
   * refreshes, so the optional rows collapse.
   */
  public void setAppInfo(AppInfo app) {
    appInfo = app;
    romInfo = null;
    if(app == null) {
      hasWhatsNew = false;
      whatsNewTitle = "";
      whatsNewText = "";
      content = null;
      screenshots = Collections.emptyList();
      notifyDataSetChanged();
      return;
    }
    // Title and text must both be non-empty. The row then gets a header string, and the title and
    // text are joined by a newline: title "2.0" with text "Fixes" gives "2.0\nFixes". Otherwise
    // the description, if present, fills the same row under a different header.
    if(!TextUtils.isEmpty(app.whats_new_text) && !TextUtils.isEmpty(app.whats_new_title)) {
      hasWhatsNew = true;
      whatsNewTitle = activity.getString(StringRes.whatsNewHeader);
      whatsNewText = app.whats_new_title + "\n" + app.whats_new_text;
    } else if(!TextUtils.isEmpty(app.description)) {
      hasWhatsNew = true;
      whatsNewTitle = activity.getString(StringRes.descriptionHeader);
      whatsNewText = app.description;
    } else {
      hasWhatsNew = false;
      whatsNewTitle = "";
      whatsNewText = "";
    }

    content = app.getContent();
    if(!TextUtils.isEmpty(app.screen_shots)) {
      // The field holds comma-separated URLs, split without trimming. Java's split drops trailing
      // empty pieces but keeps inner ones, so "a,b," gives two entries and "a,,b" gives three, the
      // middle one empty.
      screenshots = new ArrayList(Arrays.asList(app.screen_shots.split(",")));
    } else {
      screenshots = Collections.emptyList();
    }

    notifyDataSetChanged();
  }

  /**
   * Mirrors setAppInfo for ROM records and clears appInfo. Only the description can fill the text
   * row here.
   */
  public void setRomInfo(KawaksRom rom) {
    romInfo = rom;
    appInfo = null;
    if(rom == null) {
      hasWhatsNew = false;
      whatsNewTitle = "";
      whatsNewText = "";
      content = null;
      screenshots = Collections.emptyList();
      notifyDataSetChanged();
      return;
    }
    if(!TextUtils.isEmpty(rom.getDescription())) {
      hasWhatsNew = true;
      whatsNewTitle = activity.getString(StringRes.descriptionHeader);
      whatsNewText = rom.getDescription();
    } else {
      hasWhatsNew = false;
      whatsNewTitle = "";
      whatsNewText = "";
    }

    content = rom.getContent();
    // For ROMs the screenshots are a JSON string list. Any parse failure falls back to an empty
    // list, which hides that row instead of throwing.
    if(!TextUtils.isEmpty(rom.getScreenshots())) {
      try {
        screenshots = GSONUtil.parseList(rom.getScreenshots(),String.class);
      } catch(Exception e) {
        screenshots = Collections.emptyList();
      }
    } else {
      screenshots = Collections.emptyList();
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return ITEM_COUNT;
  }

  @Override
  public int getItemViewType(int position) {
    switch(position) {
      case 0:
        return TYPE_INFO;
      case 1:
        return TYPE_WHATS_NEW;
      case 2:
        return TYPE_TOP_AD;
      case 3:
        return TYPE_SCREENSHOTS;
      case 4:
        return TYPE_BOTTOM_AD;
      default:
        return TYPE_DESCRIPTION;
    }
  }

  public FrameLayout getBottomAdContainer() {
    return bottomAdContainer;
  }

  public FrameLayout getTopAdContainer() {
    return topAdContainer;
  }

  public ResultDetailBinding getLastBinding() {
    return lastBinding;
  }

  /**
   * True once both ad rows have been bound at least once.
   */
  public boolean hasAdContainers() {
    return topAdContainer != null && bottomAdContainer != null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
    int type = getItemViewType(position);
    if(type == TYPE_INFO) {
      bindInfo((AppDetailAdapter.InfoViewHolder)holder);
    } else if(type == TYPE_WHATS_NEW) {
      bindWhatsNew((AppDetailAdapter.WhatsNewViewHolder)holder);
    } else if(type == TYPE_TOP_AD) {
      topAdContainer = ((AppDetailAdapter.TopAdViewHolder)holder).binding.adContainer;
      notifyAdContainersReady();
    } else if(type == TYPE_SCREENSHOTS) {
      bindScreenshots((AppDetailAdapter.ScreenshotsViewHolder)holder);
    } else if(type == TYPE_BOTTOM_AD) {
      bottomAdContainer = ((AppDetailAdapter.BottomAdViewHolder)holder).binding.adContainer;
      notifyAdContainersReady();
    } else {
      bindDescription((AppDetailAdapter.DescriptionViewHolder)holder);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if(viewType == TYPE_INFO) {
      return new AppDetailAdapter.InfoViewHolder(ResultDetailBinding.inflate(inflater,parent,false));
    } else if(viewType == TYPE_WHATS_NEW) {
      return new AppDetailAdapter.WhatsNewViewHolder(TwoLineTextBinding.inflate(inflater,parent,false));
    } else if(viewType == TYPE_BOTTOM_AD) {
      return new AppDetailAdapter.BottomAdViewHolder(BottomAdBinding.inflate(inflater,parent,false));
    } else if(viewType == TYPE_TOP_AD) {
      return new AppDetailAdapter.TopAdViewHolder(TopAdBinding.inflate(inflater,parent,false));
    } else if(viewType == TYPE_SCREENSHOTS) {
      return new AppDetailAdapter.ScreenshotsViewHolder(RecyclerListBinding.inflate(inflater,parent,false));
    } else {
      return new AppDetailAdapter.DescriptionViewHolder(ContentTextBinding.inflate(inflater,parent,false));
    }
  }

  private void bindInfo(AppDetailAdapter.InfoViewHolder holder) {
    lastBinding = holder.binding;
    // Needs both the matching content type and a non-null record. If neither branch runs, the row
    // keeps whatever a previous bind set on a recycled holder.
    if(contentType == AppDetailAdapter.ContentType.APP && appInfo != null) {
      holder.binding.countView.setText(appInfo.getName());
      holder.binding.priceView.setText(appInfo.getDeveloper());
      holder.binding.ratingView.setText(appInfo.getVersionName()+"("+appInfo.getVersionCode()+")");
      if(TextUtils.isEmpty(appInfo.getRating())) {
        // A fixed literal is shown when the rating is empty.
        holder.binding.chipFirst.setText("8.1");
      } else {
        holder.binding.chipFirst.setText(appInfo.getRating());
      }
      holder.binding.chipSecond.setText(FileUtils.formatSize(appInfo.getSize()));
      // The update time is multiplied by 1000 to turn it into milliseconds for Date. The 1000L
      // literal keeps the product in long arithmetic, so 1,700,000,000 gives 1,700,000,000,000
      // without int overflow.
      holder.binding.chipThird.setText(DateFormatter.format(new Date(appInfo.getUpdateTime() * 1000L),"yy.MM.dd"));
      ImageLoader.loadWithPlaceholder(holder.binding.iconView,DrawableRes.iconPlaceholder,appInfo.getIconUrl());
    } else if(contentType == AppDetailAdapter.ContentType.ROM && romInfo != null) {
      holder.binding.countView.setText(romInfo.getName());
      holder.binding.priceView.setText(romInfo.getRomSystem());
      holder.binding.ratingView.setText(romInfo.getRomDriver());
      holder.binding.chipFirst.setText("9.9");
      holder.binding.chipSecond.setText(FileUtils.formatSize(romInfo.getSize()));
      // The ROM date uses a four-digit year and dashes, where the app branch uses "yy.MM.dd".
      holder.binding.chipThird.setText(DateFormatter.format(new Date(romInfo.getUpdateTime() * 1000L),"yyyy-MM-dd"));
      ImageLoader.loadWithPlaceholder(holder.binding.iconView,DrawableRes.iconPlaceholder,romInfo.getIconUrl());
    }
  }

  private void bindWhatsNew(AppDetailAdapter.WhatsNewViewHolder holder) {
    if(!hasWhatsNew) {
      hideView(holder.itemView);
      return;
    }
    showView(holder.itemView);
    // The inner container is made visible explicitly, in addition to the row itself.
    holder.binding.container.setVisibility(View.VISIBLE);
    holder.binding.secondText.setText(whatsNewTitle);
    holder.binding.firstText.setText(whatsNewText);
  }

  private void bindDescription(AppDetailAdapter.DescriptionViewHolder holder) {
    showView(holder.itemView);
    // Null content is shown as empty text, so a recycled row does not keep the previous record's
    // body.
    if(content != null) {
      holder.binding.contentText.setText(content);
    } else {
      holder.binding.contentText.setText("");
    }
  }

  private void bindScreenshots(AppDetailAdapter.ScreenshotsViewHolder holder) {
    if(screenshots.isEmpty()) {
      hideView(holder.itemView);
      return;
    }
    showView(holder.itemView);
    RecyclerView list = holder.binding.list;
    list.setVisibility(View.VISIBLE);
    list.setHasFixedSize(true);
    // The layout manager is set only once per list view, so a recycled holder keeps the one it
    // already has.
    if(list.getLayoutManager() == null) {
      list.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
    }
    // A new child adapter is attached on every bind. The ROM flag decides which image loader it
    // uses.
    list.setAdapter(new ScreenshotsAdapter(activity,screenshots,contentType == AppDetailAdapter.ContentType.ROM));
  }

  /**
   * Fixed for each adapter. It decides which record bindInfo reads and how screenshots load.
   */
  public enum ContentType {
    APP,
    ROM
  }

  private static final class InfoViewHolder extends RecyclerView.ViewHolder {
    final ResultDetailBinding binding;

    InfoViewHolder(ResultDetailBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  private static final class WhatsNewViewHolder extends RecyclerView.ViewHolder {
    final TwoLineTextBinding binding;

    WhatsNewViewHolder(TwoLineTextBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  private static final class TopAdViewHolder extends RecyclerView.ViewHolder {
    final TopAdBinding binding;

    TopAdViewHolder(TopAdBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  private static final class BottomAdViewHolder extends RecyclerView.ViewHolder {
    final BottomAdBinding binding;

    BottomAdViewHolder(BottomAdBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  private static final class DescriptionViewHolder extends RecyclerView.ViewHolder {
    final ContentTextBinding binding;

    DescriptionViewHolder(ContentTextBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  private static final class ScreenshotsViewHolder extends RecyclerView.ViewHolder {
    final RecyclerListBinding binding;

    ScreenshotsViewHolder(RecyclerListBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
