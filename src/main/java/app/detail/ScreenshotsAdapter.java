/*
 * Shows one image per URL. A tap opens a full-screen activity with the whole URL list and the
 * tapped index. ROM entries load through ImageLoader, other entries through Glide directly.
 */
package app.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.ui.binding.FrameImageBinding;

import com.bumptech.glide.Glide;
import com.bribevex.games.FullscreenImageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScreenshotsAdapter extends RecyclerView.Adapter {
  private final Activity activity;

  private final List urls;

  private final boolean isRom;

  public ScreenshotsAdapter(Activity activity,List urls,boolean isRom) {
    this.activity = activity;
    // Null becomes an empty list, so getItemCount and get never dereference null.
    this.urls = urls == null ? Collections.emptyList() : urls;
    this.isRom = isRom;
  }

  public void bindImage(ImageViewHolder holder,int position) {
    // The cast requires every entry to be a String.
    String url = (String)urls.get(position);
    if(isRom) {
      ImageLoader.load(holder.binding.icon,url);
    } else {
      Glide.with(holder.binding.icon.getContext()).load(url).into(holder.binding.icon);
    }
    // Captures the position at bind time. The listener is replaced on every bind, so a recycled
    // view opens the index of its current item.
    holder.binding.icon.setOnClickListener((view) -> openFullscreen(position,view));
  }

  private void openFullscreen(int index,View view) {
    Intent intent = new Intent(activity,FullscreenImageActivity.class);
    // putStringArrayListExtra takes an ArrayList, so the list is copied into one together with the
    // index extra.
    intent.putStringArrayListExtra("urls",new ArrayList(urls));
    intent.putExtra("index",index);
    activity.startActivity(intent);
  }

  @Override
  public ScreenshotsAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
    FrameImageBinding binding = FrameImageBinding.inflate(LayoutInflater.from(activity),parent,false);
    return new ScreenshotsAdapter.ImageViewHolder(binding);
  }

  @Override
  public int getItemCount() {
    return urls.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
    bindImage((ScreenshotsAdapter.ImageViewHolder)holder,position);
  }

  static final class ImageViewHolder extends RecyclerView.ViewHolder {
    final FrameImageBinding binding;

    ImageViewHolder(FrameImageBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
