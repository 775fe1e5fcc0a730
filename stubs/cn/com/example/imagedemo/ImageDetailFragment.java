// Stand-in for the image viewer sample's ImageDetailFragment: one page showing one image URL,
// loaded with universal-image-loader.
package cn.com.example.imagedemo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.obvato.manmanapp.stkt.R;

public class ImageDetailFragment extends Fragment {
    /** Only the URL is used by this stand-in; its caller passes 1, 1, "" for the rest. */
    public static ImageDetailFragment newInstance(String imageUrl, int page, int pages, String type) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = (ImageView) inflater.inflate(R.layout.stub_image_detail, container, false);
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
        }
        loader.displayImage(getArguments().getString("url"), image,
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
        return image;
    }
}
