/*
 * Fills a grid in which each row holds two page thumbnails, decoded from PNG files under
 * Common.thubnailFolderPath. The constructor takes the highest thumbnail index as the folder's
 * file count minus one. getCount derives the row count from the size of Common.arrFixedLayoutTOC.
 * getView reuses rows through a tag-held holder and fixes both image heights at 213. Only when the
 * book language is not "en" does it decode and assign bitmaps, filling each pair counting down
 * from the highest index.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;

public class ThumbnailGridAdapter extends BaseAdapter {
    /**
     * Holder read from a recycled row; used only as a temporary inside getView.
     */
    private ThumbnailViewHolder viewHolder;
    private Context context;
    private int thumbnailCounts;
  

    public ThumbnailGridAdapter(Context c) {
        context =c;
        // Highest index, fixed at construction: with 11 files in the folder it is 10, and getView
        // uses it as the first file name in the reversed layout.
        thumbnailCounts = new File(Common.thubnailFolderPath).listFiles().length-1;
    }

    public int getCount() {

        // Two pages per row plus one: 7 TOC entries give (int)3.5 + 1 = 4 rows, and 8 give 4 + 1 =
        // 5.
        return (int) (Common.arrFixedLayoutTOC.size() / 2f)+1;

    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // Each row shows two page thumbnails; for non-English books pages are laid out from the last one backwards
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumnailImageOne,tumnailImageTwo;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_fixedlalyout_thumbnail_grid_item, null);

            thumnailImageOne = (ImageView) convertView.findViewById(R.id.ivThumbnailOne);
            tumnailImageTwo = (ImageView) convertView.findViewById(R.id.ivThumbnailTwo);
            convertView.setTag(new ThumbnailViewHolder(thumnailImageOne,tumnailImageTwo));
        }
        else{
            viewHolder = (ThumbnailViewHolder) convertView.getTag();
            thumnailImageOne = viewHolder.getThumbnailOne();
            tumnailImageTwo = viewHolder.getThumbnailTwo();
        }

        LinearLayout.LayoutParams   layoutParams   = (LinearLayout.LayoutParams) thumnailImageOne
                .getLayoutParams();
        // The height is 213 pixels, and the same params object is assigned to both image views, so
        // they share it.
        layoutParams.height=213;

        thumnailImageOne.setLayoutParams(layoutParams);
        tumnailImageTwo.setLayoutParams(layoutParams);

        // The language preference defaults to "en"; only other languages have bitmaps assigned in
        // this method.
        String bookLang = AELUtil.getPreference(context, "bookLang", "en");
        if (!bookLang.equalsIgnoreCase("en")) {
            // Position 0 takes case 0 and every other row takes the default. With thumbnailCounts
            // 10, row 0 shows 10 and 9, and row 2 shows 6 and 5.
            switch (position *2) {

                case 0:
                    Bitmap b1= getThumbnail(thumbnailCounts);
                    Bitmap b2= getThumbnail(thumbnailCounts-1);
                    thumnailImageOne.setImageBitmap(b1);
                    tumnailImageTwo.setImageBitmap(b2);
                    tumnailImageTwo.setVisibility(View.VISIBLE);
                    break;
                default:

                    thumnailImageOne.setImageBitmap(getThumbnail(thumbnailCounts-(position *2)));
                    int current=thumbnailCounts-(position *2)-1;

                    // A value of -1 means the first image already shows index 0. The second view
                    // gets the same bitmap but is set INVISIBLE, so it still occupies its space.
                    // For example, thumbnailCounts 10 at position 5 shows 0 first and reaches -1.
                    if(current==-1){

                        tumnailImageTwo.setImageBitmap(getThumbnail(thumbnailCounts-(position *2)));
                        tumnailImageTwo.setVisibility(View.INVISIBLE);
                    }else{
                        tumnailImageTwo.setImageBitmap(getThumbnail(thumbnailCounts-(position *2)-1));
                        tumnailImageTwo.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }

        return convertView;
    }

    /**
     * Decodes the folder path with the index and ".png" appended directly, so the folder path must
     * end with a separator. RGB_565 uses two bytes per pixel, with dithering. The method returns
     * null when decodeFile cannot decode the file, and also when an exception is caught and
     * printed.
     */
    private Bitmap getThumbnail(int thumnaiName) {

        Bitmap bitmap=null;
        try{

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;

            bitmap = BitmapFactory.decodeFile(Common.thubnailFolderPath +thumnaiName+".png" ,options);

        }catch (Exception e){
            e.printStackTrace();
        }




        return bitmap;


    }

    /**
     * Keeps a row's two image views on its tag so that recycled rows skip findViewById.
     */
    private class ThumbnailViewHolder{

        private ImageView thumbnailOne;
        private ImageView thumbnailTwo;


        public ThumbnailViewHolder(ImageView thumbnailOne, ImageView thumbnailTwo) {
            this.thumbnailOne = thumbnailOne;
            this.thumbnailTwo = thumbnailTwo;

        }

        public ImageView getThumbnailOne() {
            return thumbnailOne;
        }
        public ImageView getThumbnailTwo() {
            return thumbnailTwo;
        }

        public void setThumbnailOne(ImageView thumbnailOne) {
            this.thumbnailOne = thumbnailOne;
        }
        public void setThumbnailTwo(ImageView thumbnailTwo) {
            this.thumbnailTwo = thumbnailTwo;
        }

    }


}
