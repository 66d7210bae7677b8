// Stand-in for the slider library's pager: only its page-change listener, as the start screen implements it.
package com.daimajia.slider.library.Tricks;

public class ViewPagerEx {

	public interface f {
		void a(int position, float positionOffset, int positionOffsetPixels);

		void a(int position);

		void b(int state);
	}
}
