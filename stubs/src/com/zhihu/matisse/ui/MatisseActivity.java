// Stand-in for Matisse (not served by the registry): a plain picker screen.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images, newest first, each thumbnail drawn through the given engine; a tap
 * returns that image's address as the result's data.
 */
public class MatisseActivity extends Activity {
    private static final int SIZE = 240;
    private final List<Uri> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = new ImageView(MatisseActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(SIZE, SIZE));
                // A null placeholder is passed, where the library passes one from its theme.
                Matisse.imageEngine.loadThumbnail(MatisseActivity.this, SIZE, null, view, images.get(position));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // One tap returns one image as the intent's data, while the library returns a checked
            // list in an extra after confirming.
            setResult(RESULT_OK, new Intent().setData(images.get(position)));
            finish();
        });
        setContentView(grid);
    }
}
