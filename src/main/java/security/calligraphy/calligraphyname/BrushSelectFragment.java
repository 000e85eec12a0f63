/*
 * Shows the brush items of one type in a grid and reports the pick back to the host activity.
 * newInstance stores the selected brush id and the type as arguments. onCreateView loads the list
 * for that type and moves the grid to the item whose l matches the id. A click sets RESULT_OK and
 * then closes the screen through a back press.
 */
package security.calligraphy.calligraphyname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.xiaopo.flying.sticker.a.a_2;
import com.xiaopo.flying.sticker.a.b;

import java.util.List;

public class BrushSelectFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static BrushSelectFragment newInstance(int selectedBrushId, int brushType) {
        BrushSelectFragment f = new BrushSelectFragment();
        Bundle args = new Bundle();
        args.putInt("brushId", selectedBrushId);
        args.putInt("brushType", brushType);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_brush_select, null);
        GridView brushGridView = (GridView) v.findViewById(R.id.brushGridView);
        brushGridView.setOnItemClickListener(this);

        // Missing arguments fall back to type 0 and id -1. An id of -1 selects nothing unless some
        // item has l equal to -1.
        final int dataType = getArguments().getInt("brushType", 0);
        int selectedId = getArguments().getInt("brushId", -1);

        List<a_2> items = b.a(getActivity(), dataType);
        BrushAdapter adapter = new BrushAdapter(getActivity(), items);
        brushGridView.setAdapter(adapter);

        // The selection is applied only when there is no saved instance state.
        if (savedInstanceState == null) {
            // The loop does not stop at the first match, so when several items share the id, the
            // last one is selected.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).l == selectedId) {
                    brushGridView.setSelection(i);
                }
            }
        }

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The extra carries the clicked grid position.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("brushId", position));
        // The result is set before the back press, so it is in place when the screen closes.
        getActivity().onBackPressed();
    }
}
