/*
 * Builds a grid of thumbnail images from the file names in one category folder under the app's
 * private files directory. It starts HairstyleDetailActivity with the category title, the tapped
 * file name and the folder name. The sorted list made in onCreateView is shared by the adapter and
 * the click listener, so position p means the same file in both.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * One category tab: the thumbnails of hairstyles/category/<folder>/ in name order. A tap opens the
 * steps of that style.
 */
public class HairstyleFragment extends Fragment {
    /**
     * The folder name under hairstyles/category/, and the label passed on to the detail screen as
     * catname.
     */
    private final String categoryFolder, categoryTitle;

    public HairstyleFragment(String categoryFolder, String categoryTitle) {
        this.categoryFolder = categoryFolder;
        this.categoryTitle = categoryTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = (GridView) inflater.inflate(R.layout.fragment_hairstyle, container, false);
        File folder = new File(requireContext().getFilesDir() + "/hairstyles/category/" + categoryFolder);
        ArrayList<String> thumbnails = new ArrayList<>();
        // File.list returns null when the folder is missing or not a directory; that case leaves
        // the grid empty instead of failing.
        String[] names = folder.list();
        if (names != null)
            Collections.addAll(thumbnails, names);
        // Plain string order, so "10.jpeg" sorts before "2.jpeg".
        Collections.sort(thumbnails, String::compareTo);

        gridView.setAdapter(new ArrayAdapter<String>(requireContext(), R.layout.hairstyle_item, thumbnails) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when the grid offers one; the cast needs the item
                // layout's root to be an ImageView.
                ImageView imageView = (ImageView) (convertView != null ? convertView
                        : inflater.inflate(R.layout.hairstyle_item, parent, false));
                // Glide.with(fragment) ties each load to this fragment's lifecycle; the file is
                // the name at position inside folder.
                com.bumptech.glide.Glide.with(HairstyleFragment.this)
                        .load(new File(folder, thumbnails.get(position))).into(imageView);
                return imageView;
            }
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), HairstyleDetailActivity.class);
            intent.putExtra("catname", categoryTitle);
            // catfolname is the thumbnail's file name, for example "2.jpeg", and catfolnameori is
            // the category folder, for example "2_Buns".
            intent.putExtra("catfolname", thumbnails.get(position));
            intent.putExtra("catfolnameori", categoryFolder);
            startActivity(intent);
        });
        return gridView;
    }
}
