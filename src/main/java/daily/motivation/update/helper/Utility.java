/*
 * Shows the text color, font size and reset dialogs, switches the quote language and applies the
 * saved text size and color to TextViews. Each call loads the default SharedPreferences into the
 * shared static field. Every write goes through the static editor and is committed before the
 * caller's fragment is redrawn. The dialogs call init(view) on a QuoteDisplayFragment or
 * QuotesByCategoryFragment so it re-reads the preferences. Keys and defaults come from Daily.
 */
package daily.motivation.update.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import daily.motivation.update.R;
import daily.motivation.update.activity.QuoteListActivity;
import daily.motivation.update.adapter.ColorPickerAdapter;
import daily.motivation.update.fragment.QuoteDisplayFragment;
import daily.motivation.update.fragment.QuotesByCategoryFragment;

public class Utility extends QuoteListActivity {
    /**
     * Shared by every method and listener here and reassigned on each call; listeners read the
     * field when they fire, not when their dialog was built.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * The last picked color; it persists across dialogs.
     */
    public static int selectedTextColor;
    public Utility(){

    }

    /**
     * Shows a 12-cell color grid and stores the chosen color as an int preference, then refreshes
     * the given fragment.
     */
    public static void colorPickerDialog(final Context contextt, final View view, final Fragment fragment) {

        // The try covers only building the dialog; the click listener runs later, outside it, so a
        // bad color string there is not caught here.
        try {

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextt);
            Dialog dialog = new Dialog(contextt);
            dialog.setTitle("Select Color");
            dialog.setContentView(R.layout.color_picker);

            dialog.show();

            GridView colorGridView = (GridView) dialog.findViewById(R.id.gridViewColors);
            colorGridView.setAdapter(new ColorPickerAdapter(contextt));
            colorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // Cells map row by row onto the 4-by-3 colors table, with row position / 3 and
                    // column position % 3, so position 7 reads colors[2][1]; the '#' is prepended
                    // because Color.parseColor expects it.
                    if (position == 0) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[0][0]);
                    } else if (position == 1) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[0][1]);
                    } else if (position == 2) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[0][2]);
                    } else if (position == 3) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[1][0]);
                    } else if (position == 4) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[1][1]);
                    } else if (position == 5) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[1][2]);
                    } else if (position == 6) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[2][0]);
                    } else if (position == 7) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[2][1]);
                    } else if (position == 8) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[2][2]);
                    } else if (position == 9) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[3][0]);
                    } else if (position == 10) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[3][1]);
                    } else if (position == 11) {
                        selectedTextColor = Color.parseColor("#" + ColorPickerAdapter.colors[3][2]);
                    } else {
                        dialog.dismiss();
                    }

                    // commit finishes the write before returning, so init(view) below sees the new
                    // color.
                    editor = sharedPreferences.edit();
                    editor.putInt(Daily.PREF_TEXTCOLOR, selectedTextColor);
                    editor.commit();

                    // Only these two fragment types are refreshed; any other fragment passed in is
                    // not.
                    if (fragment instanceof QuoteDisplayFragment) {
                        QuoteDisplayFragment currentFragment = (QuoteDisplayFragment) fragment;
                        currentFragment.init(view);
                    }else if (fragment instanceof QuotesByCategoryFragment) {
                        QuotesByCategoryFragment currentFragment = (QuotesByCategoryFragment) fragment;
                        currentFragment.init(view);
                    }

                    dialog.dismiss();
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void fontSizeDialog(final Context contextt,final View view,final Fragment fragment) {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextt);
        // The size is stored as a string; with nothing saved it starts at the minimum "18".
        final String savedfonSize = sharedPreferences.getString(Daily.PREF_TEXTSIZE, Daily.TEXTSIZE_MIN);
        final Dialog dialog = new Dialog(contextt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.dialog_font_size);

        Button dialogButton = (Button) dialog.findViewById(R.id.btnYes);
        final EditText edt_font_size_value = (EditText) dialog.findViewById(R.id.edt_font_size_value);
        final SeekBar skBar_value = (SeekBar) dialog.findViewById(R.id.skBar_value);
        // The seek bar spans sizes 18 to 35 as progress 0 to 17, so a saved "24" gives progress 6.
        int skBarProgress = Integer.parseInt(savedfonSize) - 18;
        skBar_value.setMax(17);
        skBar_value.setProgress(skBarProgress);
        edt_font_size_value.setText(savedfonSize);
        edt_font_size_value.setSelection(edt_font_size_value.getText().toString().length());

        skBar_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress back to a size, so progress 12 shows "30"; setting the text
                // fires afterTextChanged below.
                edt_font_size_value.setText(Integer.toString(progress + 18));
                edt_font_size_value.setSelection(edt_font_size_value.getText().toString().length());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving happens only when the user lets go of the seek bar, and typing a size
                // alone stores nothing. Values of 35 or more are stored as "35" and values below
                // 18 as "18", and the field is rewritten to match.
                editor = sharedPreferences.edit();
                if (Integer.parseInt(edt_font_size_value.getText().toString().trim()) >= Integer.parseInt(Daily.TEXTSIZE_MAX)) {
                    edt_font_size_value.setText(Daily.TEXTSIZE_MAX);
                    editor.putString(Daily.PREF_TEXTSIZE, Daily.TEXTSIZE_MAX);
                } else if (Integer.parseInt(edt_font_size_value.getText().toString().trim()) < Integer.parseInt(Daily.TEXTSIZE_MIN)) {
                    edt_font_size_value.setText(Daily.TEXTSIZE_MIN);
                    editor.putString(Daily.PREF_TEXTSIZE, Daily.TEXTSIZE_MIN);
                } else {
                    editor.putString(Daily.PREF_TEXTSIZE, edt_font_size_value.getText().toString().trim());
                }
                editor.commit();
                if (fragment instanceof QuoteDisplayFragment) {
                    QuoteDisplayFragment currentFragment = (QuoteDisplayFragment) fragment;
                    currentFragment.init(view);
                }else if (fragment instanceof QuotesByCategoryFragment) {
                    QuotesByCategoryFragment currentFragment = (QuotesByCategoryFragment) fragment;
                    currentFragment.init(view);
                }
            }
        });

        edt_font_size_value.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String txt_font = edt_font_size_value.getText().toString().trim();
                // Empty text is skipped because Integer.parseInt("") would throw; otherwise a
                // typed "30" moves the bar to 12, and setProgress clamps values outside 0 to 17.
                if (!txt_font.equals("")) {
                    int progress = Integer.parseInt(txt_font) - 18;
                    skBar_value.setProgress(progress);
                    edt_font_size_value.setSelection(edt_font_size_value.getText().toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });

        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only closes the dialog; it saves nothing itself.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void setDefaultSetting(final Context contextt,final View view,final Fragment fragment){
            try {
                sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(contextt);
                AlertDialog.Builder builder = new AlertDialog.Builder(contextt);
                builder.setTitle(contextt.getResources().getText(R.string.settingResetTitleMsg));
                builder.setMessage(contextt.getResources().getText(R.string.settingResetMsg));
                // The dialog is not cancelable, so back or an outside tap won't dismiss it, and
                // only YES or NO closes it.
                builder.setCancelable(false);
                builder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // Restores size "18", opaque white text and Gujarati, then
                                // refreshes the fragment like the other dialogs.
                                editor = sharedPreferences.edit();
                                editor.putString(Daily.PREF_TEXTSIZE, Daily.TEXTSIZE_MIN);
                                editor.putInt(Daily.PREF_TEXTCOLOR, Daily.TEXT_DEF_COLOR);
                                editor.putString(Daily.PREF_LANGUAGE, Daily.PREF_LANGUAGE_GUJ);
                                editor.commit();
                                if (fragment instanceof QuoteDisplayFragment) {
                                    QuoteDisplayFragment currentFragment = (QuoteDisplayFragment) fragment;
                                    currentFragment.init(view);
                                }else if (fragment instanceof QuotesByCategoryFragment) {
                                    QuotesByCategoryFragment currentFragment = (QuotesByCategoryFragment) fragment;
                                    currentFragment.init(view);
                                }
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.show();
            } catch (android.content.res.Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

   public static void setcurruntsettingcategory(TextView txt_text,final Context contextt){
        try {
            sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(contextt);
            // TextView.setTextSize(float) takes scaled-pixel units, so "24" renders at 24sp; a
            // non-numeric stored size throws before the color line runs, which leaves the color
            // unchanged.
            txt_text.setTextSize(Integer.valueOf(sharedPreferences.getString(Daily.PREF_TEXTSIZE, Daily.TEXTSIZE_MIN)));
            txt_text.setTextColor(sharedPreferences.getInt(Daily.PREF_TEXTCOLOR, Daily.TEXT_DEF_COLOR));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void setcurruntsetting(TextView title_quote, TextView txt_quote_name,TextView txt_quote,final Context contextt){
        try {
            sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(contextt);
            // Only title_quote gets the saved size, while the name and quote views only change
            // color; if the size string fails to parse, those two are already recolored but the
            // title keeps its old color.
            txt_quote_name.setTextColor(sharedPreferences.getInt(Daily.PREF_TEXTCOLOR, Daily.TEXT_DEF_COLOR));
            txt_quote.setTextColor(sharedPreferences.getInt(Daily.PREF_TEXTCOLOR, Daily.TEXT_DEF_COLOR));
            title_quote.setTextSize(Integer.valueOf(sharedPreferences.getString(Daily.PREF_TEXTSIZE, Daily.TEXTSIZE_MIN)));
            title_quote.setTextColor(sharedPreferences.getInt(Daily.PREF_TEXTCOLOR, Daily.TEXT_DEF_COLOR));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * langid 1 stores Gujarati and 2 stores English. Any other value commits without changing the
     * language. changcolor is cleared first, and only a QuoteDisplayFragment is refreshed.
     */
    public static void languageChangeMethod(final Context context,final View view,final Fragment fragment){
        try {
                Daily.changcolor=false;
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                editor = sharedPreferences.edit();

                // Shows the raw langid, such as 2, in a long toast before saving.
                Toast.makeText(context,""+Daily.langid,Toast.LENGTH_LONG).show();
                // langid is read at call time, so Daily.langid must be set before this method is
                // called.
                if(Daily.langid==1){
                    editor.putString(Daily.PREF_LANGUAGE, Daily.PREF_LANGUAGE_GUJ);
                }else if(Daily.langid==2){
                    editor.putString(Daily.PREF_LANGUAGE, Daily.PREF_LANGUAGE_ENG);
                }
                editor.commit();

                if (fragment instanceof QuoteDisplayFragment) {
                    QuoteDisplayFragment currentFragment = (QuoteDisplayFragment) fragment;
                    currentFragment.init(view);
                }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The quote column for the language stored under PREF_LANGUAGE: lan_uni for English, lan_guj
     * otherwise, as notification/Utils maps them.
     */
    public static String languageColumn(final Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset preference counts as Gujarati, so a fresh install gets "lan_guj".
        return sharedPreferences.getString(Daily.PREF_LANGUAGE, Daily.PREF_LANGUAGE_GUJ).equals(Daily.PREF_LANGUAGE_ENG) ? "lan_uni" : "lan_guj";
    }
}
