/*
 * Shows a fixed-layout book in a pager of two-page spreads and drives read-aloud playback for the
 * page fragments. Each spread is a DoublePageFragment that the pager creates from its position.
 * The pages' script sets mediaOverPath, startmp and endmp and calls playStart, playSelected or
 * playcompleted, so several of these hop to the UI thread. One MediaPlayer is reused while the
 * overlay's audio file stays the same, and playTimer pauses it at the clip end. Bookmarks are page
 * numbers held in bookmarkList and the bookmark table: read once on create and updated together on
 * each toggle.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvora.SirCRReddyCollege.adapter.FixedlayoutTOCAdapter;
import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.external.AddBookmark;
import com.valvora.SirCRReddyCollege.fragment.DoublePageFragment;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reader of a fixed-layout EPUB: spreads of two pages of Common.arrFixedLayoutTOC (spread 0 holds
 * page 0, spread n pages 2n-1 and 2n), each a DoublePageFragment, with bookmarks, the page list and
 * read aloud. For read aloud the pages' script reports the media overlay (mediaOverPath) and the
 * clip (startmp..endmp, ms); playStart plays that clip of the overlay's audio, and the script asks
 * isOverlayPlaying to go on with the next clip.
 */
public class FixedLayoutActivity extends AppCompatActivity {
    /**
     * Set when the user starts reading aloud and cleared by playcompleted; static so other classes
     * can read it.
     */
    public static boolean autoPlay;
    public static int startmp, endmp;
    /** Bookmarked pages (indexes into Common.arrFixedLayoutTOC) of the open book. */
    public static List<Integer> bookmarkList = new ArrayList<>();
    /**
     * Path of the SMIL file relative to Common.strFixedLayoutContentsPath; when empty, playStart
     * does nothing.
     */
    public String mediaOverPath = "";
    private ViewPager pager;
    private FragmentStatePagerAdapter adapter;
    private ImageView readAloud, ivBookmark;
    /**
     * Released and replaced only when the overlay's audio path differs from overlaySource.
     */
    private MediaPlayer overlaymp;
    private String overlaySource, bookId;
    private boolean hasAudio;
    private final Handler handler = new Handler();
    /** Stops the clip at its end time. */
    private final Runnable playTimer = new Runnable() {
        @Override
        public void run() {
            // Ends the polling once playback has stopped or there is no player, so no callback
            // keeps running.
            if (overlaymp == null || !overlaymp.isPlaying())
                return;
            // Checked every 50 ms, so a clip may run up to about that long past endmp before it
            // pauses.
            if (overlaymp.getCurrentPosition() >= endmp)
                overlaymp.pause();
            else
                handler.postDelayed(this, 50);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_layout);
        bookId = AELUtil.getPreference(this, "bookid", "");
        ((TextView) findViewById(R.id.tvTitle)).setText(AELUtil.getPreference(this, "titlename", ""));
        readAloud = (ImageView) findViewById(R.id.ivReadAloud);
        ivBookmark = (ImageView) findViewById(R.id.ivBookmark);
        // Bookmarks load before the pager exists and before showBookmark first reads the list.
        loadBookmarks();
        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                DoublePageFragment fragment = new DoublePageFragment();
                fragment.setPageIndex(position);
                return fragment;
            }

            @Override
            public int getCount() {
                // Spread 0 holds one page and every later spread two, so 5 pages give 5/2+1 = 3
                // spreads ({0}, {1,2}, {3,4}), and 6 pages give 4, the last holding page 5 alone.
                return Common.arrFixedLayoutTOC.isEmpty() ? 0 : Common.arrFixedLayoutTOC.size() / 2 + 1;
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On every spread change any playing clip stops and the read-aloud button is
                // hidden.
                playcompleted();
                readAloud.setVisibility(View.INVISIBLE);
                showBookmark();
            }
        });
        showBookmark();
        ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBookmark();
            }
        });
        findViewById(R.id.ivToc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(FixedLayoutActivity.this).setTitle(getString(R.string.menuTOC))
                        .setAdapter(new FixedlayoutTOCAdapter(FixedLayoutActivity.this, Common.strFixedLayoutContentsPath),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Maps a page index to its spread: page 0 to spread 0,
                                        // pages 1 and 2 to spread 1, page 3 to spread 2.
                                        setCurrentItem((which + 1) / 2);
                                    }
                                }).show();
            }
        });
        readAloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is "pause" only after playStart has started a clip, so the same button
                // stops playback.
                if ("pause".equals(readAloud.getTag())) {
                    playcompleted();
                } else if (hasAudio) {
                    autoPlay = true;
                    DoublePageFragment page = currentPage();
                    // Reading starts from the left page of the spread.
                    page.nowPlaying = 0;
                    page.playReadAloud();
                }
            }
        });
    }

    private DoublePageFragment currentPage() {
        // instantiateItem returns the fragment the adapter already holds for the current spread
        // and creates one only if there is none.
        return (DoublePageFragment) adapter.instantiateItem(pager, pager.getCurrentItem());
    }

    /** Width of one page of a spread. */
    public int getInitialScaleWidth() {
        return AELUtil.getDeviceWidth(this) / 2;
    }

    public int getInitialScaleHeight() {
        return AELUtil.getDeviceHeight(this);
    }

    /** Spine id of a page (the key of its media overlay in Common.mediaOverlayContents). */
    public String getChapterId(int index) {
        // Returns an empty id for any index outside the page list instead of throwing.
        return index >= 0 && index < Common.arrFixedLayoutTOC.size() ? Common.arrFixedLayoutTOC.get(index).getKey() : "";
    }

    public void setCurrentItem(int page) {
        pager.setCurrentItem(page);
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public ImageView getReadAloud() {
        return readAloud;
    }

    public MediaPlayer getOverlaymp() {
        return overlaymp;
    }

    /** A touched text of page 0 (left) or 1 (right) is read from there on. */
    public void playSelected(String selStr, final int page) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the current clip and records which page reading continues from; autoPlay
                // and the button state are left unchanged.
                stopPlayTimer();
                if (overlaymp != null && overlaymp.isPlaying())
                    overlaymp.pause();
                currentPage().nowPlaying = page;
            }
        });
    }

    /** Plays startmp..endmp of the audio the current media overlay names. */
    public void playStart() {
        try {
            String audio = overlayAudio();
            if (audio == null)
                return;
            // The player is recreated and prepared synchronously only when the audio file changes;
            // later clips of the same file just seek.
            if (overlaymp == null || !audio.equals(overlaySource)) {
                if (overlaymp != null)
                    overlaymp.release();
                overlaymp = new MediaPlayer();
                overlaymp.setDataSource(audio);
                overlaymp.prepare();
                overlaySource = audio;
            }
            overlaymp.seekTo(startmp);
            overlaymp.start();
            readAloud.setTag("pause");
            readAloud.setImageResource(R.drawable.stop_icon_fixedlayout);
            // Any pending timer is removed first, so each clip has a single polling chain.
            stopPlayTimer();
            handler.post(playTimer);
        } catch (Exception e) {
            // On failure the clip is skipped and the button keeps its previous state.
            e.printStackTrace();
        }
    }

    /** Also called from the pages' script thread, so the work runs on the UI thread. */
    public void playcompleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopPlayTimer();
                if (overlaymp != null && overlaymp.isPlaying())
                    overlaymp.pause();
                // Clearing autoPlay and setting the tag back to "play" return the button to its
                // idle state, so the next tap starts reading again.
                autoPlay = false;
                readAloud.setTag("play");
                readAloud.setImageResource(R.drawable.play_icon_fixedlayout);
            }
        });
    }

    public void stopPlayTimer() {
        handler.removeCallbacks(playTimer);
    }

    /** The first audio src of the SMIL file mediaOverPath, as a path. */
    private String overlayAudio() throws Exception {
        if (mediaOverPath == null || mediaOverPath.isEmpty())
            return null;
        File smil = new File(Common.strFixedLayoutContentsPath + mediaOverPath);
        Scanner scanner = new Scanner(smil, "UTF-8");
        // The \A delimiter makes next() return the whole file; an empty file yields no text and so
        // no audio.
        String text = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        scanner.close();
        // Only the first audio element's src is used, in double or single quotes.
        Matcher m = Pattern.compile("<audio[^>]*src\\s*=\\s*[\"']([^\"']+)[\"']").matcher(text);
        // The src is resolved against the SMIL file's folder, so smil/p1.smil with src
        // ../audio/p1.mp3 gives smil/../audio/p1.mp3 under the contents path.
        return m.find() ? new File(smil.getParent(), m.group(1)).getPath() : null;
    }

    /** The first page of the shown spread. */
    private int currentPageNumber() {
        // The first page of spread n is 2n-1, so spread 3 starts at page 5; spread 0 starts at
        // page 0.
        return pager.getCurrentItem() == 0 ? 0 : pager.getCurrentItem() * 2 - 1;
    }

    private void loadBookmarks() {
        // The static list is cleared first, so bookmarks of a book opened earlier do not remain.
        bookmarkList.clear();
        try {
            // If reading fails, the list stays empty and no page shows as bookmarked.
            SQLiteDatabase db = new DBHelper(this, "AELULektz", null, 33).getReadableDatabase();
            Cursor c = db.rawQuery("SELECT page_number FROM bookmark WHERE book_id=?", new String[]{bookId});
            while (c.moveToNext())
                bookmarkList.add(c.getInt(0));
            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBookmark() {
        ivBookmark.setImageResource(bookmarkList.contains(currentPageNumber()) ? R.drawable.bookmarked : R.drawable.dkbookmark);
    }

    private void toggleBookmark() {
        // Boxed on purpose: bookmarkList.remove with an Integer removes that value, while an int
        // would remove by index.
        Integer page = currentPageNumber();
        AddBookmark bookmark = new AddBookmark(this);
        if (bookmarkList.contains(page)) {
            bookmark.delete(bookId, page);
            bookmarkList.remove(page);
            Toast.makeText(this, getString(R.string.removebookmark), Toast.LENGTH_SHORT).show();
        } else {
            // Stores the page, its spine id, the book's page count and a dd-MM-yyyy HH:mm time
            // under this book id.
            bookmark.insertEpub(page, 0, AELUtil.getPreference(this, "titlename", ""), getChapterId(page),
                    Common.arrFixedLayoutTOC.size(), new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date()), bookId);
            bookmarkList.add(page);
            Toast.makeText(this, getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
        }
        showBookmark();
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        playcompleted();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer is removed before the player is released, so it cannot poll a released player.
        stopPlayTimer();
        if (overlaymp != null)
            overlaymp.release();
        super.onDestroy();
    }
}
