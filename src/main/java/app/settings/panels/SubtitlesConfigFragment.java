/*
 * Builds a focus-driven subtitle settings screen with spinners for text size, colour and position,
 * plus arrow buttons that step the size and flip the position. onCreateView finds the views and
 * fills the spinners: sizes 10 to 34, colours sorted by name, and Bottom/Top. It attaches a
 * SubtitlesFocusListener to each spinner and arrow button, makes this fragment their click
 * listener, and starts SubtitleSpinnerUpdater on its own thread. updateFocusStyles repaints
 * containers, arrows and spinner rows from the current focus. Save gathers the selections and
 * subtitlePosition into a new SubtitlesConfig and passes it, with this fragment, to
 * SubtitlesSaveRunnable on a new thread.
 */
package app.settings.panels;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;

import io.paperdb.Paper;

import app.subtitles.config.ColorSpinnerAdapter;
import app.subtitles.config.SubtitlesConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SubtitlesConfigFragment extends Fragment implements View.OnClickListener {
    public Button saveButton;
    public Spinner textSizeSpinner;
    public Spinner colorSpinner;
    public Spinner positionSpinner;
    public ImageButton sizeUpButton;
    public ImageButton sizeDownButton;
    public ImageButton positionButton;
    public List<String> positionValues;
    public List<String> textSizeValues;
    public ArrayAdapter<String> textSizeAdapter;
    public RelativeLayout positionContainer;
    public RelativeLayout colorContainer;
    public RelativeLayout textSizeContainer;
    /**
     * Position value passed to SubtitlesConfig on save. It stays 0 unless setSubtitlePosition
     * changes it, and it is separate from the position spinner's selected index.
     */
    public int subtitlePosition;
    /**
     * Loaded from Paper under "subtitles_config" each time the fragment is constructed. Paper
     * returns null when nothing is stored under that key, so readers must allow for null.
     */
    public final SubtitlesConfig subtitlesConfig;
    /**
     * Maps each colour name to its swatch drawable. As a TreeMap its keys iterate alphabetically,
     * and that order fixes the spinner indices: Black 0, Blue 1, Green 2, Red 3, White 4, Yellow
     * 5.
     */
    public TreeMap<String,Integer> colorValues=new TreeMap<>();
    public SubtitlesConfigFragment() {
        subtitlesConfig = Paper.book().read("subtitles_config");
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment SubtitlesConfigFragment.
     */
    public static SubtitlesConfigFragment newInstance() {
        return new SubtitlesConfigFragment();
    }

    /**
     * Static entry into updateFocusStyles for code that holds a fragment reference.
     */
    public static void refreshFocus(SubtitlesConfigFragment owner) {
        owner.updateFocusStyles();
    }

    public static void setSubtitlePosition(SubtitlesConfigFragment owner, int subtitlePosition) {
        owner.subtitlePosition = subtitlePosition;
    }

    public static SubtitlesConfig getSubtitlesConfig(SubtitlesConfigFragment owner) {
        return owner.subtitlesConfig;
    }

    public static Spinner getTextSizeSpinner(SubtitlesConfigFragment owner) {
        return owner.textSizeSpinner;
    }

    public static Spinner getColorSpinner(SubtitlesConfigFragment owner) {
        return owner.colorSpinner;
    }

    public static Spinner getPositionSpinner(SubtitlesConfigFragment owner) {
        return owner.positionSpinner;
    }

    @Override
    public void onClick(View v) {
        // Ids without a case do nothing, because there is no default branch.
        switch (v.getId()){
            case R.id.text_size_list_select_right:
                increaseTextSize();
                // The arrow button keeps focus after a step, so the spinner is repainted with the
                // focused background colour.
                textSizeSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
                break;
            case R.id.text_size_list_select_left:
                decreaseTextSize();
                textSizeSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));

                break;
            case R.id.text_position_list_select_right:
                togglePosition();
                break;
            case R.id.config_subtitle_btn_save:
                String selectedPosition= positionSpinner.getSelectedItem().toString();
                int positionIndex=positionSpinner.getSelectedItemPosition();
                // Every size entry is built with String.valueOf from an int, so parseInt always
                // gets a decimal number. For example, index 10 holds "30" and yields textSize 30.
                int textSize=Integer.parseInt(textSizeSpinner.getSelectedItem().toString());
                int textSizeIndex=textSizeSpinner.getSelectedItemPosition();
                int colorIndex=colorSpinner.getSelectedItemPosition();
                // Argument order must match the SubtitlesConfig constructor: size, size index,
                // subtitlePosition, colour index, position name, position index.
                SubtitlesConfig sc=new SubtitlesConfig(
                        textSize,
                        textSizeIndex,
                        subtitlePosition,
                        colorIndex,
                        selectedPosition,
                        positionIndex
                );
                // Saving happens off the UI thread
                Thread thread=new Thread(new SubtitlesSaveRunnable(this,sc));
                thread.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView=inflater.inflate(R.layout.fragment_subtitles, container, false);
         saveButton=fragmentView.findViewById(R.id.config_subtitle_btn_save);
         textSizeSpinner=fragmentView.findViewById(R.id.sub_text_size_spinner);
         colorSpinner=fragmentView.findViewById(R.id.sub_text_color_spinner);
         positionSpinner=fragmentView.findViewById(R.id.sub_position_spinner);
         sizeDownButton=fragmentView.findViewById(R.id.text_size_list_select_left);
         sizeUpButton=fragmentView.findViewById(R.id.text_size_list_select_right);
        positionButton=fragmentView.findViewById(R.id.text_position_list_select_right);
         // Must run before any focus change reaches updateFocusStyles, which dereferences the
         // three containers.
         initContainers(fragmentView);
        // Lets key-driven focus reach the spinners and arrow buttons.
        textSizeSpinner.setFocusable(true);
        colorSpinner.setFocusable(true);
        positionSpinner.setFocusable(true);
        sizeDownButton.setFocusable(true);
        sizeUpButton.setFocusable(true);
        positionButton.setFocusable(true);
        // setPopupBackgroundResource exists only from API 16, so older devices keep the default
        // popup background.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN){
            positionSpinner.setPopupBackgroundResource(R.drawable.spinner_background_color);
            textSizeSpinner.setPopupBackgroundResource(R.drawable.spinner_background_color);
            colorSpinner.setPopupBackgroundResource(R.drawable.spinner_background_color);
        }
        // Each spinner and arrow button gets its own listener instance bound to this fragment.
        positionButton.setOnFocusChangeListener(new SubtitlesFocusListener(this));
        sizeUpButton.setOnFocusChangeListener(new SubtitlesFocusListener(this));
        sizeDownButton.setOnFocusChangeListener(new SubtitlesFocusListener(this));
        positionSpinner.setOnFocusChangeListener(new SubtitlesFocusListener(this));
        colorSpinner.setOnFocusChangeListener(new SubtitlesFocusListener(this));
        textSizeSpinner.setOnFocusChangeListener(new SubtitlesFocusListener(this));
        saveButton.setOnClickListener(this);
        sizeUpButton.setOnClickListener(this);
        sizeDownButton.setOnClickListener(this);
        positionButton.setOnClickListener(this);
        // Initial focus lands on Save rather than on one of the spinners.
        saveButton.requestFocus();
        // Index 0 is Bottom and 1 is Top. togglePosition and the saved positionIndex depend on
        // this order.
        positionValues=new ArrayList<>();
        positionValues.add("Bottom");
        positionValues.add("Top");
        ArrayAdapter<String> positionSpinnerAdapter=new ArrayAdapter<String>(getActivity(),R.layout.subtitles_config_spinner,positionValues);
        positionSpinner.setAdapter(positionSpinnerAdapter);
        textSizeValues=new ArrayList<>();
            // Counts from 10 in steps of 2 while below 36, giving 13 entries: 10, 12, ..., 34.
            for(int i=10;i<36;i=i+2){
                textSizeValues.add(String.valueOf(i));
            }
         textSizeAdapter=new ArrayAdapter<String>(getActivity(),R.layout.subtitles_config_spinner,textSizeValues);
        textSizeSpinner.setAdapter(textSizeAdapter);
        // Index 10 holds 10 + 2 * 10 = 30, the default size.
        textSizeSpinner.setSelection(10);
        colorValues.put("White",R.drawable.color_view);
        colorValues.put("Yellow",R.drawable.yellow_color_view);
        colorValues.put("Black",R.drawable.black_color_view);
        colorValues.put("Red",R.drawable.red_color_view);
        colorValues.put("Blue",R.drawable.blue_color_view);
        colorValues.put("Green",R.drawable.green_color_view);
        ColorSpinnerAdapter cs=new ColorSpinnerAdapter(getActivity(),colorValues);
        colorSpinner.setAdapter(cs);
        // With the names sorted, index 4 is White, the same colour that getTextColor returns for
        // index 4.
        colorSpinner.setSelection(4);
        colorSpinner.setFocusable(true);
        // Passed to SpinnerItemListener in the same sorted order as the adapter's positions.
        ArrayList<String> colorValuesList=new ArrayList<>(colorValues.keySet());
        colorSpinner.setOnItemSelectedListener(new SpinnerItemListener(this,colorValuesList));
        // Started last, after every spinner has its adapter and default selection.
        Thread spinnerUpdaterThread=new Thread(new SubtitleSpinnerUpdater(this));
        spinnerUpdaterThread.start();
        return fragmentView;
    }

    /**
     * The order of the blocks matters. The spinner blocks apply the unfocused look first, and the
     * later arrow-button blocks overwrite it when an arrow holds focus, so a focused arrow lights
     * its whole row. For example, with sizeDownButton focused, the text-size block and the sizeUp
     * else branch apply unfocused styling, then the sizeDown block turns the container and both
     * arrows white-on-focus.
     */
    public final void updateFocusStyles(){
        if(positionSpinner.hasFocus()){
            positionContainer.setBackgroundResource(R.drawable.focused_spinner_container_background);
            positionButton.setColorFilter(Color.WHITE);
            setFocusedStyle(positionSpinner);
        }else{
            positionContainer.setBackgroundResource(R.drawable.container_spinner_subtitle_bg);
            positionButton.setColorFilter(getResources().getColor(R.color.image_butoon_color));
            setUnfocusedStyle(positionSpinner);
        }
        if(colorSpinner.hasFocus()){
            colorContainer.setBackgroundResource(R.drawable.focused_spinner_container_background);
            setFocusedStyle(colorSpinner);
        }else{
            colorContainer.setBackgroundResource(R.drawable.container_spinner_subtitle_bg);

            setUnfocusedStyle(colorSpinner);
        }
        if(textSizeSpinner.hasFocus()){
            textSizeContainer.setBackgroundResource(R.drawable.focused_spinner_container_background);
            sizeUpButton.setColorFilter(Color.WHITE);
            sizeDownButton.setColorFilter(Color.WHITE);
            setFocusedStyle(textSizeSpinner);
        }else{
            textSizeContainer.setBackgroundResource(R.drawable.container_spinner_subtitle_bg);
            sizeUpButton.setColorFilter(getResources().getColor(R.color.image_butoon_color));
            sizeDownButton.setColorFilter(getResources().getColor(R.color.image_butoon_color));
            setUnfocusedStyle(textSizeSpinner);
        }
        if(sizeUpButton.hasFocus()){
            textSizeContainer.setBackgroundResource(R.drawable.focused_spinner_container_background);
            sizeUpButton.setColorFilter(Color.WHITE);
            sizeDownButton.setColorFilter(Color.WHITE);
            setFocusedStyle(textSizeSpinner);
            textSizeSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
        }else{
             // When sizeUp lacks focus the spinner gets the drawable background. The sizeDown
             // block below may replace it with the flat colour.
             textSizeSpinner.setBackgroundResource(R.drawable.spinner_background_color);
        }
        if(sizeDownButton.hasFocus()){
            textSizeContainer.setBackgroundResource(R.drawable.focused_spinner_container_background);
            sizeUpButton.setColorFilter(Color.WHITE);
            sizeDownButton.setColorFilter(Color.WHITE);
            setFocusedStyle(textSizeSpinner);
            textSizeSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
        }
        // Counterpart for the position arrow, overriding the unfocused styling applied earlier by
        // the position spinner block.
        if(positionButton.hasFocus()){
            positionContainer.setBackgroundResource(R.drawable.focused_spinner_container_background);
            positionButton.setColorFilter(Color.WHITE);
            setFocusedStyle(positionSpinner);
            positionSpinner.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
        }else{
            positionSpinner.setBackgroundResource(R.drawable.spinner_background_color);
        }
    }

    /**
     * Flips between the two entries: index 0 becomes 1, and any other index becomes 0.
     */
    public void togglePosition(){
        if(positionSpinner.getSelectedItemPosition()==0){
            positionSpinner.setSelection(1);
        }else{
            positionSpinner.setSelection(0);
        }
    }
    public final void initContainers(View view){
        positionContainer=view.findViewById(R.id.config_position_subtitle_container);
        colorContainer=view.findViewById(R.id.config_subtitles_text_color_spinner_container);
        textSizeContainer=view.findViewById(R.id.config_subtitles_text_size_spinner_config);
    }
    /**
     * Looks up, inside the given spinner, the row view that shows its current selection. It gives
     * that row a white background and primary-colour text. The colour row uses different ids from
     * the text rows, and a view matching no id is left unchanged.
     */
    public final void setUnfocusedStyle(View view){
        if(view.getId()==R.id.sub_position_spinner) {
            TextView v = view.findViewById(R.id.spinner_text_view);
            v.setBackgroundColor(Color.WHITE);
            v.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if(view.getId()==R.id.sub_text_size_spinner) {
            TextView v = view.findViewById(R.id.spinner_text_view);
            v.setBackgroundColor(Color.WHITE);
            v.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if(view.getId()==R.id.sub_text_color_spinner) {
            TextView v = view.findViewById(R.id.sub_color_text);
            LinearLayout around=view.findViewById(R.id.subtitle_color_layout);
            around.setBackgroundColor(Color.WHITE);
            v.setBackgroundColor(Color.WHITE);
            v.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

    }
    /**
     * Inverse of setUnfocusedStyle: focus background colour with white text. The two
     * colour-spinner blocks together paint the label and the layout around it.
     */
    public final void setFocusedStyle(View view){
        if(view.getId()==R.id.sub_position_spinner) {
            TextView v = view.findViewById(R.id.spinner_text_view);
            v.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
            v.setTextColor(Color.WHITE);
        }
        if(view.getId()==R.id.sub_text_size_spinner) {
            TextView v = view.findViewById(R.id.spinner_text_view);
            v.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
            v.setTextColor(Color.WHITE);
        }
        if(view.getId()==R.id.sub_text_color_spinner) {
            TextView v = view.findViewById(R.id.sub_color_text);
            v.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
            v.setTextColor(Color.WHITE);
        }
        if(view.getId()==R.id.sub_text_color_spinner) {
            TextView v = view.findViewById(R.id.sub_color_text);
            LinearLayout around=view.findViewById(R.id.subtitle_color_layout);
            around.setBackgroundColor(getResources().getColor(R.color.spinner_background_color));
            v.setTextColor(Color.WHITE);
        }


    }

    /**
     * Steps to the previous size only if one exists; at index 0 (size 10) nothing changes.
     */
    public void decreaseTextSize(){
        if(textSizeSpinner.getSelectedItemPosition()-1>=0){
            textSizeSpinner.setSelection(textSizeSpinner.getSelectedItemPosition()-1);
        }
    }
    /**
     * Steps to the next size only while in bounds; at index 12 (size 34) nothing changes.
     */
    public void increaseTextSize(){
        if(textSizeSpinner.getSelectedItemPosition()+1<textSizeValues.size()){
            textSizeSpinner.setSelection(textSizeSpinner.getSelectedItemPosition()+1);
        }
    }
}
