/*
 * Shows one color swatch per color string in a RecyclerView and reports taps to a listener. Each
 * string is parsed with Color.parseColor when its row is bound and becomes the image's background.
 * Entries must be a form it accepts, such as "#FF0000" or "red"; anything else throws
 * IllegalArgumentException during binding. Both the row and its image pass the holder's current
 * adapter position to the listener, and taps are ignored until setClickListener is called.
 */
package photoeditor.garden.photoframe.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import photoeditor.garden.photoframe.R;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> albumList = new ArrayList<>();
    private ColorsItemClickListener clickListener;

    public ColorsAdapter(Activity context, ArrayList<String> colors) {
        mContext = context;
        albumList = colors;
    }

    public void setClickListener(ColorsItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_color, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.imageview.setBackgroundColor(Color.parseColor(albumList.get(position)));
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public interface ColorsItemClickListener {
        void onItemClick(View v, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageview;

        public MyViewHolder(View view) {
            super(view);

            imageview = view.findViewById(R.id.imgColor);
            view.setTag(view);
            view.setOnClickListener(this);
            // Because the image gets the same handler as the row, the listener's v argument shows
            // whether the image or the row around it was tapped.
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
