package zenravan;

import b5.v_2;

import java.io.IOException;
import java.io.InputStream;

import m5.c_2;

import app.util2.DecodingInputStream;

import imageloader.DecodeOptions;
import imageloader.GlideManager;
import imageloader.ImageLog;

import z4.h_2;
import z4.j_2;

public class GlideGifStreamDecoder implements j_2<InputStream, c_2> {

	@Override
	public v_2<c_2> b(InputStream source, int width, int height, h_2 options) throws IOException {
		try {
			ImageLog.log("ZoeGlideGifDecoder decode start");
			DecodingInputStream sourceInputStream = new DecodingInputStream(source);
			return GlideManager.getInstance().getGifDecoder().b(sourceInputStream, width, height, options);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException("ZoeGlideGifDecoder Decoder InputStream Exception", e);
		}
	}

	@Override
	public boolean a(InputStream source, h_2 options) {
		Boolean enabled = options.c(DecodeOptions.customDecoderEnabled);
		return enabled != null && enabled;
	}
}
