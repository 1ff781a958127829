/*
 * Supplies the colour picker's twelve cells. Each position is mapped to a row and column of the
 * colors table, and each cell is a plain View painted with that colour at a fixed height.
 */
package daily.motivation.update.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * The color picker's cells, 4 rows of 3, each filled with its color. All are light enough to read
 * on the quote screens' dark background.
 */
public class ColorPickerAdapter extends BaseAdapter {
    /**
     * Bare hex strings in RRGGBB form; getView adds the leading "#".
     */
    public static String[][] colors = {
            {"FFFFFF", "FFEB3B", "FFC107"},
            {"FF9800", "FF8A65", "F48FB1"},
            {"CE93D8", "90CAF9", "80DEEA"},
            {"A5D6A7", "CDDC39", "BDBDBD"}};
    private final Context context;

    public ColorPickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // 4 rows × 3 columns = 12, which relies on every row being as long as the first.
        return colors.length * colors[0].length;
    }

    @Override
    public Object getItem(int position) {
        // Row is position / 3 and column is position % 3; position 7 gives row 2, column 1, that
        // is "90CAF9".
        return colors[position / 3][position % 3];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : new View(context);
        // Width fills the grid column and height is a fixed 120 pixels.
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 120));
        cell.setBackgroundColor(Color.parseColor("#" + getItem(position)));
        return cell;
    }
}
