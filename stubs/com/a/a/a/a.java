package com.a.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the face-compare service's client: the service can't be reached here, so the
// compare runs on this device. An image holds one face unless it is a single flat colour, and the
// confidence is 100 less the mean difference of the two images' grey levels on a 16x16 grid.
public class a {
    private static final int GRID = 16;

    public a(String apiKey, String apiSecret, boolean international) {
    }

    public c a(String faceToken1, String imageUrl1, byte[] imageFile1, String imageBase64_1,
               String faceToken2, String imageUrl2, byte[] imageFile2, String imageBase64_2) throws JSONException {
        Bitmap first = BitmapFactory.decodeByteArray(imageFile1, 0, imageFile1.length);
        Bitmap second = BitmapFactory.decodeByteArray(imageFile2, 0, imageFile2.length);
        if (first == null || second == null) {
            return new c(400, "{\"error_message\":\"INVALID_IMAGE\"}".getBytes());
        }
        int[] grey1 = greyGrid(first);
        int[] grey2 = greyGrid(second);
        double difference = 0;
        for (int i = 0; i < grey1.length; i++) {
            difference += Math.abs(grey1[i] - grey2[i]);
        }
        double confidence = 100 - difference / grey1.length * 100 / 255;
        JSONObject body = new JSONObject()
                .put("faces1", faces(first))
                .put("faces2", faces(second))
                .put("confidence", Math.round(confidence * 1000) / 1000.0);
        return new c(200, body.toString().getBytes());
    }

    private static JSONArray faces(Bitmap image) throws JSONException {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        JSONArray faces = new JSONArray();
        for (int pixel : pixels) {
            if (pixel != pixels[0]) {
                return faces.put(new JSONObject().put("width", width).put("height", height));
            }
        }
        return faces;
    }

    private static int[] greyGrid(Bitmap image) {
        Bitmap small = Bitmap.createScaledBitmap(image, GRID, GRID, true);
        int[] grey = new int[GRID * GRID];
        small.getPixels(grey, 0, GRID, 0, 0, GRID, GRID);
        for (int i = 0; i < grey.length; i++) {
            grey[i] = (Color.red(grey[i]) * 299 + Color.green(grey[i]) * 587 + Color.blue(grey[i]) * 114) / 1000;
        }
        return grey;
    }
}
