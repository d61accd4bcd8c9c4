package app.vod.adapter;

import android.view.View;

import app.model.api.Group;
import app.vod.ui.ItemSelectListener;

import com.valvafen.orcatv.presentation.movies.VodLevelTwoActivity;

public class VodItemClickListener implements View.OnClickListener {
    public final VodCardAdapter adapter;
    public final Group item;


    public VodItemClickListener(VodCardAdapter adapter, Group item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // ItemSelectListener is checked first, so a context that is also a VodLevelTwoActivity
        // gets onItemSelected, not openGroup.
        if(VodCardAdapter.getContext(adapter) instanceof ItemSelectListener) {
            ((ItemSelectListener) VodCardAdapter.getContext(adapter)).onItemSelected(item);
        } else if(VodCardAdapter.getContext(adapter) instanceof VodLevelTwoActivity) {
            ((VodLevelTwoActivity) VodCardAdapter.getContext(adapter)).openGroup(item);
        }
    }
}
