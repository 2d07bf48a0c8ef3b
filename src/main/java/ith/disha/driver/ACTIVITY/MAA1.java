/*
 * Lets the user pick images from the device's MediaStore and saves copies of them. onCreate
 * queries every external image ordered by _ID and loads, for each cursor position, a micro
 * thumbnail and a file path into parallel arrays. ImageAdapter shows these in a grid, and checkbox
 * taps toggle thumbnailsselection at the same index. The select button writes each checked
 * thumbnail as a JPEG into a DivypowerImages folder, naming it with a timestamp, the stored duty
 * slip code and the original file name, then closes the screen. A setup exception is reported
 * through DIC1 when a connection exists.
 */
package ith.disha.driver.ACTIVITY;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ith.disha.driver.CONSTANTS.DIC1;
import ith.disha.driver.CONSTANTS.NetworkConnection;
import ith.disha.driver.FRAGMENT.DbHelper;
import ith.disha.driver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MAA1 extends AppCompatActivity {
    /**
     * count is the number of image rows. It sets the size of the three arrays below and the number
     * of grid cells, and the arrays share one index per image.
     */
    private int count;
    private Bitmap[] thumbnails;
    private boolean[] thumbnailsselection;
    private String[] arrPath;
    private ImageAdapter imageAdapter;
    static ArrayList<CGA1> mArrayImageName = new ArrayList<CGA1>();
    static ArrayList<CGA1> mArrayImageNamee = new ArrayList<CGA1>();
    String fileName="";
    ArrayList<CGA1> dataTyy = new ArrayList<>();
    SharedPreferences preferences;
    DbHelper dbhelperr;
    String latestdate = "", dutyslipcode = "",typedata="";
    /**
     * Collects every File created by the select button, across all taps, including files whose
     * write failed.
     */
    ArrayList<File> dataT = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            dbhelperr = new DbHelper(this);
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            final String orderBy = MediaStore.Images.Media._ID;
            // managedQuery ties the cursor's lifecycle to the activity. Ordering by _ID fixes
            // which array index belongs to which image.
            Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                    null, orderBy);
            int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
            this.count = imagecursor.getCount();
            this.thumbnails = new Bitmap[this.count];
            this.arrPath = new String[this.count];
            this.thumbnailsselection = new boolean[this.count];
            preferences = getApplicationContext().getSharedPreferences("8", Context.MODE_PRIVATE);
            // The duty slip code is read once here; a change to the preference later is not seen
            // until the activity is created again.
            dutyslipcode=preferences.getString("dutyslipcode","");
            typedata=preferences.getString("typedata","");


            for (int i = 0; i < this.count; i++) {
                imagecursor.moveToPosition(i);
                int id = imagecursor.getInt(image_column_index);
                int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Loads the small micro thumbnail; it can be null for an image with no thumbnail,
                // which leaves its grid cell empty.
                thumbnails[i] = MediaStore.Images.Thumbnails.getThumbnail(
                        getApplicationContext().getContentResolver(), id,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
                arrPath[i] = imagecursor.getString(dataColumnIndex);
                System.out.println("check4201= "+id);
            }
            GridView imagegrid = findViewById(R.id.PhoneImageGrid);
            imageAdapter = new ImageAdapter();
            imagegrid.setAdapter(imageAdapter);
            final Button selectBtn = findViewById(R.id.selectBtn);
            selectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int len = thumbnailsselection.length;
                    int cnt = 0;
                    String selectImages = "";
                    for (int i = 0; i < len; i++) {
                        if (thumbnailsselection[i]) {
                            cnt++;
                            System.out.println("check4202= "+thumbnails[i]);
                            System.out.println("check4203= "+arrPath[i]);

                            // Keeps only the text after the last slash, for example
                            // "/sdcard/DCIM/IMG_1.jpg" gives "IMG_1.jpg".
                            int lastSlashIndex = arrPath[i].lastIndexOf("/");
                            fileName = arrPath[i].substring(lastSlashIndex + 1);
                            System.out.println("substringcode= "+fileName);
                            SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
                            String formattedDate = formatter.format(new Date());
                            System.out.println("bbghgfh= "+formattedDate);
                            // The name takes the form "<14-digit ddMMyyyyHHmmss
                            // time>_<dutyslipcode>_IMG_1.jpg". Two selected images with the same
                            // file name saved within the same second get the same name, and the
                            // later write replaces the earlier.
                            latestdate = formattedDate + "_" + dutyslipcode+"_"+fileName;
                            System.out.println("bbghgfh21= "+latestdate);

                            // The folder is created under the external storage root the first time
                            // it is missing.
                            File myDir = new File(Environment.getExternalStorageDirectory(), "/DivypowerImages");
                            if (!myDir.exists()) {
                                myDir.mkdirs();
                            }
                            // Create a file name
                            File file = new File(myDir, latestdate);

                            // The file is added before the write is tried, so dataT also lists
                            // files that failed to write.
                            dataT.add(file);
                            // A failed write, including one from a null thumbnail, is printed
                            // and skipped, and its file is closed. The remaining selections are
                            // still saved and counted.
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                // Saves the micro thumbnail at JPEG quality 100, not the original
                                // image file.
                                thumbnails[i].compress(Bitmap.CompressFormat.JPEG, 100, out);
                                System.out.println("Correct end now ");
                                out.flush();
                            } catch (Exception e) {
                                System.out.println("Error is djfgtdfhnnhnnnn");
                                e.printStackTrace();
                            }
                        }
                    }
                    // cnt counts checked entries, not successful writes, so a failed write still
                    // counts toward the total shown.
                    if (cnt == 0) {
                        Toast.makeText(getApplicationContext(), "Please select at least one image", Toast.LENGTH_LONG).show();
                    } else {
                        // With no fragment back stack this finishes the activity, so the screen
                        // closes before the toast appears.
                        onBackPressed();
                        Toast.makeText(getApplicationContext(), "You've selected Total " + cnt + " image(s).", Toast.LENGTH_LONG).show();
                        Log.e("SelectedImages", selectImages);
                    }
                }
            });
        }catch (Exception e){

            // The exception text is handed to DIC1 only when NetworkConnection reports a connection;
            // otherwise it is dropped.
            runOnUiThread(new Runnable() {
                public void run() {

                    if(new NetworkConnection().getConnection(MAA1.this)) {

                        new DIC1(MAA1.this, e.toString(), MAA1.this + ",onCreate").sendData();

                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // close the activity when the fragment back stack is empty
        if ( getFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Shows one grid cell per image, and each position indexes thumbnails, arrPath and
     * thumbnailsselection.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter() {
            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled cell reuses its ViewHolder from the view's tag, so every field and listener
         * is set again on each bind.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.galleryitem, null);
                holder.imageview = convertView.findViewById(R.id.thumbImage);
                holder.checkbox = convertView.findViewById(R.id.itemCheckBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position is stored as the view id, so the click listeners can get the image
            // index back through getId even after a cell is recycled.
            holder.checkbox.setId(position);
            holder.imageview.setId(position);
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    // The array is the source of truth: the box is set from the flipped array
                    // value rather than trusting the checkbox's own toggle.
                    if (thumbnailsselection[id]) {
                        cb.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        cb.setChecked(true);
                        thumbnailsselection[id] = true;
                    }
                }
            });
            holder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + arrPath[id]), "image/*");
                    startActivity(intent);
                }
            });
            holder.imageview.setImageBitmap(thumbnails[position]);
            // The checked state is restored from the array, so a recycled cell does not keep the
            // previous image's check mark.
            holder.checkbox.setChecked(thumbnailsselection[position]);
            holder.id = position;
            return convertView;
        }
    }

    /**
     * Caches a cell's image and checkbox views so getView does not look them up again.
     */
    class ViewHolder {
        ImageView imageview;
        CheckBox checkbox;
        int id;
    }
}
