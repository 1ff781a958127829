package daily.motivation.update.fragment;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import daily.motivation.update.R;
import daily.motivation.update.helper.DBHelper;
import daily.motivation.update.helper.Daily;
import daily.motivation.update.helper.Utility;

/**
 * One category's quotes, one at a time at Daily.Categorycurid. The category id comes in the
 * arguments under CATEGORY_ID.
 */
public class QuotesByCategoryFragment extends Fragment implements View.OnClickListener {
    public static final String CATEGORY_ID = "category_id";
    private int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        view.findViewById(R.id.btn_previous).setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        init(view);
        return view;
    }

    /** Previous and next stop at the category's first and last quote. */
    @Override
    public void onClick(View v) {
        int next = Daily.Categorycurid + (v.getId() == R.id.btn_next ? 1 : -1);
        if (next >= 0 && next < count) {
            Daily.Categorycurid = next;
            init(getView());
        }
    }

    /** Shows the first quote while Daily.Categoryisfirstime, which choosing a category sets. */
    public void init(View view) {
        Cursor csr = new DBHelper(getActivity()).get_categorydatabyid(Utility.languageColumn(getActivity()),
                getArguments().getInt(CATEGORY_ID));
        // A failed query has shown its error and returns null.
        if (csr == null) return;
        count = csr.getCount();
        if (Daily.Categoryisfirstime) {
            Daily.Categorycurid = 0;
            Daily.Categoryisfirstime = false;
        }
        csr.moveToPosition(Daily.Categorycurid);
        TextView txt_category_quote = (TextView) view.findViewById(R.id.txt_category_quote);
        txt_category_quote.setText(csr.getString(3));
        csr.close();
        Utility.setcurruntsettingcategory(txt_category_quote, getActivity());
    }
}
