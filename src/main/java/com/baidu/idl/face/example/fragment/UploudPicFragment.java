/*
 * Picking goes through the system content picker for any image type. The result is decoded to a
 * Bitmap, shown in the preview and kept in a static field that bitmapBase64 encodes on demand, so
 * the picture outlives this fragment and is shared by every instance until another pick replaces
 * it.
 */
package com.baidu.idl.face.example.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Face-match mode: the user picks a picture of himself, which BaseFragment uploads for matching
 * (through bitmapBase64) when Next is pressed. Next is enabled once a picture is picked.
 */
public class UploudPicFragment extends BaseFragment {

    /**
     * Set only after a successful decode; bitmapBase64 copies it to a local so the null check and
     * the compress see the same bitmap.
     */
    private static Bitmap sPicture;

    /**
     * Registered as a field so it happens at construction, as the AndroidX result API requires.
     */
    private final ActivityResultLauncher<String> mPickPicture =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicturePicked);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_pic, container, false);
        view.findViewById(R.id.fl_pick_pic).setOnClickListener(v -> mPickPicture.launch("image/*"));
        return view;
    }

    private void onPicturePicked(Uri uri) {
        // A null uri means the picker was left without a choice; a null view means the result came
        // after the view was gone.
        if (uri == null || getView() == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        // decodeStream gives null for data that is no image, and a read error leaves it null too,
        // so both end in this toast.
        if (bitmap == null) {
            ToastUtils.showCustomToast(getActivity(), "无法读取这张照片，请换一张");
            return;
        }
        sPicture = bitmap;
        ((ImageView) getView().findViewById(R.id.iv_upload_pic)).setImageBitmap(bitmap);
        getView().findViewById(R.id.tv_pick_pic).setVisibility(View.GONE);
        getView().findViewById(R.id.upload_next).setEnabled(true);
    }

    /**
     * The picked picture as base64 JPEG without line breaks, or null while none is picked.
     */
    public static String bitmapBase64() {
        Bitmap picture = sPicture;
        if (picture == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
