package daily.motivation.update.fragment;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import daily.motivation.update.R;
import daily.motivation.update.helper.DataAdapter;
import daily.motivation.update.helper.Daily;
import daily.motivation.update.helper.Utility;

import java.util.Calendar;

/**
 * The week's quotes: today's and the six days' before it, one at a time at Daily.curid.
 */
public class QuoteDisplayFragment extends Fragment implements View.OnClickListener {
    private int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote_display, container, false);
        view.findViewById(R.id.btn_previous).setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        init(view);
        return view;
    }

    /** Previous and next stop at the ends of the week. */
    @Override
    public void onClick(View v) {
        int next = Daily.curid + (v.getId() == R.id.btn_next ? 1 : -1);
        if (next >= 0 && next < count) {
            Daily.curid = next;
            init(getView());
        }
    }

    /**
     * Within one month the week is read with "and", across a month end with "or". The rows come
     * back in id order, so across the new year January comes first: today is found by its date.
     */
    public void init(View view) {
        Calendar today = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DATE, -6);
        int day = today.get(Calendar.DATE);
        int month = today.get(Calendar.MONTH) + 1;
        int firstMonth = first.get(Calendar.MONTH) + 1;
        Cursor csr = new DataAdapter(getActivity()).get_AllList(Utility.languageColumn(getActivity()), day,
                first.get(Calendar.DATE), month, firstMonth, month == firstMonth ? "and" : "or");
        // A failed query has shown its error and returns null.
        if (csr == null) return;
        count = csr.getCount();
        if (Daily.isfirstime) {
            for (csr.moveToFirst(); !csr.isAfterLast(); csr.moveToNext()) {
                if (csr.getInt(1) == day && csr.getInt(2) == month) {
                    Daily.curid = csr.getPosition();
                }
            }
            Daily.isfirstime = false;
        }
        csr.moveToPosition(Daily.curid);
        TextView title_quote = (TextView) view.findViewById(R.id.title_quote);
        TextView txt_quote_name = (TextView) view.findViewById(R.id.txt_quote_name);
        title_quote.setText(csr.getString(3));
        txt_quote_name.setText(csr.getInt(1) + "/" + csr.getInt(2));
        csr.close();
        Utility.setcurruntsetting(title_quote, txt_quote_name, (TextView) view.findViewById(R.id.txt_quote), getActivity());
    }
}
