/*
 * Shows a scrollable row of background patterns, one cell per asset path string, and reports taps
 * to a listener. The constructor keeps the caller's list as is, so the list's size sets the item
 * count and each string is appended to the asset URI when its row is bound. Each holder handles
 * clicks on both its row and its image and passes the current adapter position to the listener.
 * Taps made before setClickListener is called do nothing.
 */
package photoeditor.garden.photoframe.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import photoeditor.garden.photoframe.R;

public class BackgroundPatternsAdapter extends RecyclerView.Adapter<BackgroundPatternsAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> albumList = new ArrayList<>();
    private BackgroundPatternsItemClickListener clickListener;

    public BackgroundPatternsAdapter(Activity context, ArrayList<String> patterns) {
        mContext = context;
        albumList = patterns;
    }

    public void setClickListener(BackgroundPatternsItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backgroundpattern, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String album = albumList.get(position);
        Glide.with(mContext).load(Uri.parse("file:///android_asset/" + album))
                .into(holder.imageview);

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public interface BackgroundPatternsItemClickListener {
        public void onItemClick(View v, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageview;

        public MyViewHolder(View view) {
            super(view);
            imageview = view.findViewById(R.id.imgBackgroundPattern);
            view.setTag(view);
            view.setOnClickListener(this);
            // Registering both views means a tap reaches onClick whichever one receives it, and v
            // tells the listener which one was hit.
            imageview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }
}
