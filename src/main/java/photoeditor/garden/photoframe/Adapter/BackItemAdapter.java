/*
 * Binds a list of getitem entries to R.layout.item_back rows, setting each row's ImageView from
 * the entry's drawable id. The adapter reads the list it was given on every bind and count, so
 * changes to that list show only after the caller notifies the adapter.
 */
package photoeditor.garden.photoframe.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import photoeditor.garden.photoframe.R;
import photoeditor.garden.photoframe.getitem;

/**
 * Shows each entry's drawable as a thumbnail. Taps are read by a RecyclerTouchListener on the list.
 */
public class BackItemAdapter extends RecyclerView.Adapter<BackItemAdapter.MyViewHolder> {

    private List<getitem> albumList;

    /**
     * The Activity is not kept, and the list is stored by reference rather than copied.
     */
    public BackItemAdapter(Activity context, List<getitem> list) {
        albumList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_back, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The row's image comes from the drawable id held by the entry at this position.
        holder.imageview.setImageResource(albumList.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageview;

        public MyViewHolder(View view) {
            super(view);
            imageview = view.findViewById(R.id.imgItem);
        }
    }
}
