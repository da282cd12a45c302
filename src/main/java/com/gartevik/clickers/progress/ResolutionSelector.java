/*
 * Chooses a design resolution entry and a target viewport size from the device's native size and a
 * layout mode. The caller constructs it, calls setResolutionEntries, then computeLayout.
 * computeLayout sets orientation before calling selectResolutionEntry, which matches entries by
 * width in portrait and by height in landscape. The results are left in the public fields
 * resolutionEntry, targetWidth, targetHeight and layoutName.
 */
package com.gartevik.clickers.progress;

import static java.lang.Math.abs;

import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.data.ResolutionEntryVO;
import com.gartevik.clickers.selection.Platform;

public class ResolutionSelector {
    public String layoutName;
    public int nativeWidth;
    public int nativeHeight;
    public int targetWidth;
    public int targetHeight;
    /**
     * Short side over long side, so at most 1 whatever the orientation. For example, 1080x1920
     * gives 0.5625.
     */
    public float aspectRatio;
    public Array<ResolutionEntryVO> resolutionEntries;
    public ResolutionEntryVO resolutionEntry;
    public Orientation orientation;
    public boolean tallScreen = false;
    /**
     * In portrait the target height is the entry width divided by this. For example, width 720
     * gives 1200.
     */
    public float scaleFactor = 0.6f;
    public int layoutMode = 0;
    private final Platform platform;

    public ResolutionSelector(int nativeWidth, int nativeHeight, Platform platform, int layoutMode) {
        this.nativeWidth = nativeWidth;
        this.nativeHeight = nativeHeight;
        this.platform = platform;
        this.layoutMode = layoutMode;
    }

    public void setResolutionEntries(Array<ResolutionEntryVO> resolutionEntries) {
        this.resolutionEntries = resolutionEntries;
    }

    public void computeLayout() {
        layoutName = "MainScene";
        aspectRatio = (float) Math.min(nativeWidth, nativeHeight) / Math.max(nativeWidth, nativeHeight);


        // A mode other than 0, 1 or 2 leaves layoutName as "MainScene" and the target sizes and
        // orientation unchanged.
        if (layoutMode == 0) {
            orientation = Orientation.PORTRAIT;
            // The flag is only ever set to true here. Both branches below compute the same size.
            if (aspectRatio > 0.63f) tallScreen = true;

            // This must come after orientation is set, because selectResolutionEntry branches on
            // it.
            selectResolutionEntry();
            if (!tallScreen) {
                targetWidth = resolutionEntry.width;
                targetHeight = (int) (targetWidth / (scaleFactor));
            } else {
                targetWidth = resolutionEntry.width;
                targetHeight = (int) (targetWidth / scaleFactor);
            }
        } else if (layoutMode == 1) {
            orientation = Orientation.LANDSCAPE;

            // On iOS, native widths 1024 and 2048 use the second entry. Any other iOS width takes
            // the closest entry, as on other platforms.
            if (platform == Platform.IOS) {
                switch (nativeWidth) {
                    case 1024:
                    case 2048:
                        // This needs at least two entries in the list.
                        resolutionEntry = resolutionEntries.get(1);
                        break;
                    default:
                        selectResolutionEntry();
                }
            } else {
                selectResolutionEntry();
            }

            // The two named entries get fixed extra height. The width below is still derived from
            // the unpadded entry height.
            targetHeight = resolutionEntry.height;
            if (resolutionEntry.name.equals("1200x1920")) {
                targetHeight += 80;
            }
            if (resolutionEntry.name.equals("800x1280")) {
                targetHeight += 54;
            }
            // Keeps the device ratio. For example, entry height 720 with ratio 0.5625 gives 1280.
            targetWidth = (int) (resolutionEntry.height / aspectRatio);
            layoutName = "landscape";
        } else if (layoutMode == 2) {
            orientation = Orientation.LANDSCAPE;

            if (platform == Platform.IOS) {
                switch (nativeWidth) {
                    case 1024:
                    case 2048:
                        resolutionEntry = resolutionEntries.get(1);
                        break;
                    default:
                        selectResolutionEntry();
                }
            } else {
                selectResolutionEntry();
            }

            targetHeight = resolutionEntry.height;
            if (resolutionEntry.name.equals("1200x1920")) {
                targetHeight += 80;
            }
            if (resolutionEntry.name.equals("800x1280")) {
                targetHeight += 54;
            }
            targetWidth = (int) (resolutionEntry.height / aspectRatio);
            // Same sizing as mode 1; only the layout name differs.
            layoutName = "tv";
        }

    }

    /**
     * The first entry seeds the minimum, and the strict comparison keeps the earliest entry on
     * ties. With an empty list, resolutionEntry stays as it was.
     */
    public void selectResolutionEntry() {
        if (orientation == Orientation.PORTRAIT) {
            // Both sides are divided by the same ratio, so the nearest entry is the same as by raw
            // width. Only the size of the differences changes.
            float width = adjustForAspect(nativeWidth);

            float minWidthDiff = 0;
            for (int i = 0; i < resolutionEntries.size; ++i) {
                ResolutionEntryVO entry = resolutionEntries.get(i);
                if (i == 0) {
                    minWidthDiff = abs(adjustForAspect(entry.width) - width);
                    resolutionEntry = entry;
                } else {
                    if (minWidthDiff > abs(adjustForAspect(entry.width) - width)) {
                        minWidthDiff = abs(adjustForAspect(entry.width) - width);
                        resolutionEntry = entry;
                    }
                }
            }
        }
        if (orientation == Orientation.LANDSCAPE) {
            float height = nativeHeight;

            float minHeightDiff = 0;
            for (int i = 0; i < resolutionEntries.size; ++i) {
                ResolutionEntryVO entry = resolutionEntries.get(i);
                if (i == 0) {
                    minHeightDiff = abs(entry.height - height);
                    resolutionEntry = entry;
                } else {
                    if (minHeightDiff > abs(entry.height - height)) {
                        minHeightDiff = abs(entry.height - height);
                        resolutionEntry = entry;
                    }
                }
            }

        }
    }

    /**
     * Uses the aspectRatio that computeLayout sets.
     */
    public float adjustForAspect(float value) {
        return value / aspectRatio;
    }
}
