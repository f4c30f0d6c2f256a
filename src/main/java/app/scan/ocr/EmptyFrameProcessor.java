package app.scan.ocr;

import android.util.SparseArray;

import b.b.a.a.f.a_2;

public class EmptyFrameProcessor extends a_2<Object> {
	private SparseArray<Object> results;

	public EmptyFrameProcessor() {
		results = new SparseArray<>();
	}

	@Override
	public SparseArray<Object> a(b.b.a.a.f.b_2 frame) {
		return results;
	}

	@Override
	public void b(b.b.a.a.f.b_2 frame) {

	}

	@Override
	public boolean a() {
		return false;
	}
}
