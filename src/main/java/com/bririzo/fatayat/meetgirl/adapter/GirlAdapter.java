/*
 * Binds a list of Girl records to list rows, each showing the record's text fields and a circular
 * profile picture. getView inflates a row, finds a drawable named from the record's image id and
 * loads it through decodeSampledBitmap. That method first reads only the image bounds, then
 * decodes at a power-of-two reduction chosen by computeInSampleSize. The adapter keeps the
 * caller's list itself, so getCount and getItem read its current contents.
 */
package com.bririzo.fatayat.meetgirl.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririzo.fatayat.meetgirl.R;
import com.bririzo.fatayat.meetgirl.model.Girl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GirlAdapter extends BaseAdapter {
    // Largest power-of-two sample size that keeps both halved dimensions at least the requested size.
    private static int computeInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // When both dimensions already fit, the size stays 1 and the bitmap decodes at full size;
        // for example, 80x60 with 100x100 requested returns 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            // Example: an 800x600 bitmap with 100x100 requested gives halves 400 and 300. Sizes 1
            // and 2 pass, and 4 fails (75 < 100), so 4 is returned and the bitmap decodes at
            // 200x150.
            int halfWidth = width / 2;
            while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Decodes the resource twice. The first pass, with inJustDecodeBounds set, only fills outWidth
     * and outHeight without allocating pixels, which is what computeInSampleSize needs. The second
     * pass decodes the pixels at that reduction. The flag has to be cleared before the second
     * call, or it would return no bitmap either.
     */
    private static Bitmap decodeSampledBitmap(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = computeInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * getView sets this to the image id of the row it bound most recently, so it changes with
     * every row rendered.
     */
    public String imageId;
    private Context context;
    private List<Girl> girls;

    public GirlAdapter(Context context, List<Girl> list) {
        this.context = context;
        this.girls = list;
    }

    @Override
    public int getCount() {
        return this.girls.size();
    }

    @Override
    public Object getItem(int i) {
        return this.girls.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the record's own id rather than its position in the list.
        return this.girls.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = View.inflate(this.context, R.layout.item_listview, null);
        TextView nameText = (TextView) itemView.findViewById(R.id.tv_name);
        TextView countryText = (TextView) itemView.findViewById(R.id.tv_country);
        TextView ageText = (TextView) itemView.findViewById(R.id.tv_age);
        TextView statusText = (TextView) itemView.findViewById(R.id.tv_status);
        TextView whatsappText = (TextView) itemView.findViewById(R.id.wsp_num_tv);
        TextView instagramText = (TextView) itemView.findViewById(R.id.instagram_tv);
        TextView snapchatText = (TextView) itemView.findViewById(R.id.snapchat_tv);
        TextView imgIdText = (TextView) itemView.findViewById(R.id.img_id_tv);
        CircleImageView profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
        // The view is bounded between 100 and 200 pixels each way, in line with the 100x100 target
        // the bitmap is decoded for below.
        profileImage.setMaxWidth(200);
        profileImage.setMinimumWidth(100);
        profileImage.setMaxHeight(200);
        profileImage.setMinimumHeight(100);
        this.imageId = this.girls.get(i).getImgId();
        // The drawable is looked up by name in this app's package as img_ followed by the image
        // id; getIdentifier returns 0 when no drawable of that name exists.
        profileImage.setImageBitmap(decodeSampledBitmap(this.context.getResources(), this.context.getResources().getIdentifier("img_" + this.imageId, "drawable", this.context.getPackageName()), 100, 100));
        nameText.setText(this.girls.get(i).getName());
        countryText.setText(String.valueOf(this.girls.get(i).getCountry()));
        ageText.setText(this.girls.get(i).getAge() + " ans");
        statusText.setText(this.girls.get(i).getStatus());
        whatsappText.setText(this.girls.get(i).getWspNum());
        instagramText.setText(this.girls.get(i).getInstagram());
        snapchatText.setText(this.girls.get(i).getSnapchat());
        imgIdText.setText(this.girls.get(i).getImgId());
        return itemView;
    }
}
