// Stand-in for ImageSelector (com.github.donkingliang, not served): opens the system image picker
// and hands the chosen images, copied to files, to the caller's onActivityResult as the
// "select_result" string list extra, as the library does.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ImageSelector {

    private static final String SELECT_RESULT = "select_result";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean single;
        private int maxSelectCount;

        /** The system picker offers no camera; accepted for the call chain. */
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** 0 or less: no limit. */
        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** The system picker shows its own previews; accepted for the call chain. */
        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            PickFragment fragment = new PickFragment();
            Bundle args = new Bundle();
            args.putInt("requestCode", requestCode);
            args.putInt("max", single ? 1 : maxSelectCount);
            fragment.setArguments(args);
            activity.getFragmentManager().beginTransaction().add(fragment, "ImageSelector").commitAllowingStateLoss();
        }
    }

    /** Headless fragment that runs the system pick and passes its result on to the activity. */
    public static class PickFragment extends Fragment {

        private static final int PICK = 0x1a5e;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getArguments().getInt("max") != 1);
            try {
                startActivityForResult(intent, PICK);
            } catch (ActivityNotFoundException e) {
                deliver(Activity.RESULT_CANCELED, null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != PICK) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || data == null) {
                deliver(Activity.RESULT_CANCELED, null);
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int max = getArguments().getInt("max");
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                // The system picker cannot cap the count, so picks past max are dropped here
                // instead of being blocked while choosing; e.g. max 3 with 5 picked keeps the
                // first 3 that copy.
                if (max > 0 && paths.size() >= max) {
                    break;
                }
                // The paths point at copies in the cache dir, not at the images' own files as the
                // library gives.
                String path = toFile(uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
            deliver(Activity.RESULT_OK, new Intent().putStringArrayListExtra(SELECT_RESULT, paths));
        }

        /** A file: uri is used as it is; other content is copied into the cache dir. */
        private String toFile(Uri uri, int index) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            Activity activity = getActivity();
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
            File dir = new File(activity.getCacheDir(), "image_selector");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /** Calls the activity's own onActivityResult with the caller's request code. */
        private void deliver(int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, getArguments().getInt("requestCode"), resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
