/*
 * Shows picked picture file paths as thumbnails in a RecyclerView, with the first slot doubling as
 * a camera button. The caller shares its list by reference and owns changes to it. Tapping a
 * picture opens PhotoPreviewIntent on that one path. Tapping the camera slot or a close icon
 * passes the position to the OnLeftClickListener, which must be set through setOnLeftClickListener
 * before those clicks happen.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.util.ArrayList;

public class AddPicturesAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The list is held by reference, and the adapter only reads it, so the caller must change it
     * and then notify the adapter.
     */
    ArrayList<String> list ;
    /**
     * This stays null until setOnLeftClickListener runs, and the camera-slot and close-icon clicks
     * call it without a null check.
     */
    OnLeftClickListener onLeftClickListener;

    public AddPicturesAdapter(Context context, ArrayList<String> list) {

        this.context = context;
        this.list = list;
    }

    /**
     * clickListener receives taps on the camera slot and closeListener receives taps on a close
     * icon, both with the bound adapter position.
     */
    public interface OnLeftClickListener {
        void clickListener( int posision);
        void closeListener( int posision);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView add_img,img_close;
        ViewHolder(View view) {
            super(view);
            add_img = (ImageView) view.findViewById(R.id.add_img);
            img_close = (ImageView) view.findViewById(R.id.img_close);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.img_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Clears any listener left over from an earlier bind of this recycled holder, because only
        // the camera branch sets one on add_img.
        viewHolder.add_img.setOnClickListener(null);
        viewHolder.add_img.setClickable(false);
        // The first slot shows the camera button until three pictures have been picked
        if (position == 0 ) {
            // Example: a list of three paths whose first entry is a real path shows that thumbnail
            // with its close icon. A list of size 2, or one whose first entry equals "1", shows
            // the camera icon instead.
            if (list.size() == 3&&!list.get(position).equals("1")){
                Glide.with(context).load(new File(list.get(position))).into(viewHolder.add_img);
                viewHolder.img_close.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                        intent.setCurrentItem(0);
                        intent.setLocalPreview();
                        // A one-element list with current item 0 makes the preview show only the
                        // tapped picture.
                        ArrayList lists = new ArrayList<>();
                        lists.add(list.get(position));
                        intent.setPhotoPaths(lists);
                        context.startActivity(intent);
                    }
                });
            }else {
                viewHolder.add_img.setImageResource(R.drawable.xiangji);
                viewHolder.img_close.setVisibility(View.GONE);
                viewHolder.add_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The test is repeated at click time because the list may have changed
                        // since the bind.
                        if (list.size() == 3&&!list.get(position).equals("1")){
                            PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                            intent.setCurrentItem(0);
                            intent.setLocalPreview();
                            ArrayList lists = new ArrayList<>();
                            lists.add(list.get(position));
                            intent.setPhotoPaths(lists);
                            context.startActivity(intent);
                        }else {
                            onLeftClickListener.clickListener(position);
                        }

                    }
                });
            }
        }else {
            // Every slot after the first is a picked picture, so it always gets a visible close
            // icon and a preview on tap.
            viewHolder.img_close.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                    intent.setCurrentItem(0);
                    intent.setLocalPreview();
                    ArrayList lists = new ArrayList<>();
                    lists.add(list.get(position));
                    intent.setPhotoPaths(lists);
                    context.startActivity(intent);
                }
            });
            // Glide loads the entry as a local File path.
            Glide.with(context).load(new File(list.get(position))).into(viewHolder.add_img);
        }
        // This is attached in every branch, but in the camera branch the icon is GONE and cannot
        // be tapped.
        viewHolder.img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClickListener.closeListener(position);
            }
        });
    }
    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;

    }

    @Override
    public int getItemCount() {
        // The count includes the camera slot entry whenever the caller keeps one at index 0.
        return list.size();
    }
}
