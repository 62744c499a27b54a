package com.vx.ui.recents;

class SearchTextRunnable implements Runnable {
    final RecentsFragment fragment;
    final String text;

    SearchTextRunnable(RecentsFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        // An empty box is handled by the text watcher, which shows every row again.
        if (text.length() > 0) {
            fragment.adapter.getFilter().filter(text);
        }
    }
}
