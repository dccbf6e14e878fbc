/*
 * Renders a tree of TTML nodes into per-region cues for one time. collectEventTimes gathers the
 * sorted times at which output changes. For a chosen time, traverseForText appends text and
 * records each node's written range per region. traverseForStyle must follow traverseForText at
 * the same time on the same tree, and puts style spans over those recorded ranges. collectImages
 * separately lists the active image divs. A node that names no region inherits its parent's.
 */
package ttml;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.util.Pair;

import androidx.media3.common.C;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import cues.CueBuilder;

/**
 * One element (or text run) of a parsed TTML document. Text is laid out per region: each active
 * paragraph's text goes into its region's cue, then the node's styles are applied over the
 * range of text it wrote. Styles are looked up by id in the document's global styles: a
 * CharacterStyle is applied as a span, a RemovedTextSpan marks the text for removal.
 */
public final class TtmlNode {
    /** The region id of a node that names none: it is in its parent's region. */
    public static final String ANONYMOUS_REGION_ID = "";

    public final String tag;
    public final String text;
    public final boolean isTextNode;
    public final long startTimeUs;
    public final long endTimeUs;
    /**
     * May be null, and traverseForStyle then applies no styles.
     */
    public final String[] styleIds;
    public final String regionId;
    public final String imageId;
    /**
     * May be null for nodes without children; every traversal checks before descending.
     */
    public final List<TtmlNode> children;

    // Where this node's text starts and ends in each region's cue text, from the last
    // traverseForText; traverseForStyle styles that range.
    private final HashMap<String, Integer> nodeStartsByRegion = new HashMap<>();
    private final HashMap<String, Integer> nodeEndsByRegion = new HashMap<>();

    /**
     * A text run has a null tag and its text; an element has its tag, times (C.TIME_UNSET when
     * open), style ids, region id (ANONYMOUS_REGION_ID to inherit), image id and children.
     */
    public TtmlNode(String tag, String text, long startTimeUs, long endTimeUs, String[] styleIds,
            String regionId, String imageId, List<TtmlNode> children) {
        this.tag = tag;
        this.text = text;
        this.isTextNode = tag == null;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.styleIds = styleIds;
        this.regionId = regionId;
        this.imageId = imageId;
        this.children = children;
    }

    /**
     * Unset bounds are open and the end is exclusive. A node from 1000000 to 2000000 is active at
     * 1000000 and at 1999999 but not at 2000000. One with only a start is active from then on.
     */
    private boolean isActive(long timeUs) {
        return (startTimeUs == C.TIME_UNSET && endTimeUs == C.TIME_UNSET)
                || (startTimeUs <= timeUs && endTimeUs == C.TIME_UNSET)
                || (startTimeUs == C.TIME_UNSET && timeUs < endTimeUs)
                || (startTimeUs <= timeUs && timeUs < endTimeUs);
    }

    private String resolveRegion(String inheritedRegion) {
        return ANONYMOUS_REGION_ID.equals(regionId) ? inheritedRegion : regionId;
    }

    /** Adds the times at which the displayed cues change: those of paragraphs and what they hold, and of image divs. */
    public void collectEventTimes(TreeSet<Long> out, boolean descendsPNode) {
        // Times come only from paragraphs, nodes inside them and image divs, so an enclosing body
        // or plain div adds none. The TreeSet sorts the times and drops duplicates.
        boolean isPNode = "p".equals(tag);
        boolean isImageDiv = "div".equals(tag) && imageId != null;
        if (descendsPNode || isPNode || isImageDiv) {
            if (startTimeUs != C.TIME_UNSET) {
                out.add(startTimeUs);
            }
            if (endTimeUs != C.TIME_UNSET) {
                out.add(endTimeUs);
            }
        }
        if (children != null) {
            for (TtmlNode child : children) {
                child.collectEventTimes(out, descendsPNode || isPNode);
            }
        }
    }

    /** Adds (region id, image id) for each image div active at timeUs. */
    public void collectImages(long timeUs, String inheritedRegion, List<Pair<String, String>> out) {
        String resolvedRegionId = resolveRegion(inheritedRegion);
        // The first active image div on a path ends the search there, so images nested inside it
        // are not listed. Inactive nodes are still searched below.
        if (isActive(timeUs) && "div".equals(tag) && imageId != null) {
            out.add(new Pair<>(resolvedRegionId, imageId));
            return;
        }
        if (children != null) {
            for (TtmlNode child : children) {
                child.collectImages(timeUs, resolvedRegionId, out);
            }
        }
    }

    /** Appends the text shown at timeUs to each region's cue; paragraphs end with a line break. */
    public void traverseForText(long timeUs, boolean descendsPNode, String inheritedRegion,
            Map<String, CueBuilder> regionOutputs) {
        // Clearing first means a node that writes nothing this time, such as an inactive node, a
        // text run or a br, leaves no range for traverseForStyle to style.
        nodeStartsByRegion.clear();
        nodeEndsByRegion.clear();
        // A metadata element and everything below it produce no text.
        if ("metadata".equals(tag)) {
            return;
        }
        String resolvedRegionId = resolveRegion(inheritedRegion);
        // Text runs and br elements are written only inside a paragraph, whatever their own times.
        // Outside one they fall through to the branch below and write nothing.
        if (isTextNode && descendsPNode) {
            regionText(resolvedRegionId, regionOutputs).append(text);
        } else if ("br".equals(tag) && descendsPNode) {
            regionText(resolvedRegionId, regionOutputs).append('\n');
        } else if (isActive(timeUs)) {
            // Only regions that already hold a cue get a start here. A cue first created by a
            // descendant starts empty, so traverseForStyle reads its missing start as 0.
            for (Map.Entry<String, CueBuilder> entry : regionOutputs.entrySet()) {
                nodeStartsByRegion.put(entry.getKey(), entry.getValue().text.length());
            }
            boolean isPNode = "p".equals(tag);
            if (children != null) {
                for (TtmlNode child : children) {
                    child.traverseForText(timeUs, descendsPNode || isPNode, resolvedRegionId, regionOutputs);
                }
            }
            // The paragraph's region cue is created here even if nothing was written. Example: "Hi
            // " ends in 'i' once spaces are skipped, so a break is added. "Hi\n " gets none, and
            // neither does an empty cue.
            if (isPNode) {
                SpannableStringBuilder builder = regionText(resolvedRegionId, regionOutputs);
                // Trailing spaces do not count: a paragraph that already ends a line gets no
                // second break.
                int position = builder.length() - 1;
                while (position >= 0 && builder.charAt(position) == ' ') {
                    position--;
                }
                if (position >= 0 && builder.charAt(position) != '\n') {
                    builder.append('\n');
                }
            }
            // Ends are taken after the paragraph break, so styled ranges include it.
            for (Map.Entry<String, CueBuilder> entry : regionOutputs.entrySet()) {
                nodeEndsByRegion.put(entry.getKey(), entry.getValue().text.length());
            }
        }
    }

    /** Applies this node's styles (and its descendants') over the text each wrote at timeUs. */
    public void traverseForStyle(long timeUs, Map<String, ?> globalStyles, Map<String, TtmlRegion> regionMap,
            String inheritedRegion, Map<String, CueBuilder> regionOutputs) {
        // This gate matches the one that recorded ranges in traverseForText, so inactive subtrees
        // are skipped in both.
        if (!isActive(timeUs)) {
            return;
        }
        String resolvedRegionId = resolveRegion(inheritedRegion);
        for (Map.Entry<String, Integer> entry : nodeEndsByRegion.entrySet()) {
            String outputRegionId = entry.getKey();
            Integer startValue = nodeStartsByRegion.get(outputRegionId);
            int start = startValue == null ? 0 : startValue;
            int end = entry.getValue();
            CueBuilder output = regionOutputs.get(outputRegionId);
            // Empty ranges, regions without a cue and nodes with no style ids are skipped.
            if (start != end && output != null && styleIds != null) {
                SpannableStringBuilder text = (SpannableStringBuilder) output.text;
                // Style ids are applied in order; ids missing from globalStyles or mapped to other
                // types are ignored.
                for (String styleId : styleIds) {
                    Object style = globalStyles.get(styleId);
                    if (style instanceof CharacterStyle) {
                        // wrap() gives each range its own span object, so one style can be used
                        // on several ranges.
                        text.setSpan(CharacterStyle.wrap((CharacterStyle) style), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (style instanceof RemovedTextSpan) {
                        text.setSpan(new RemovedTextSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // The region looked up is this node's resolved one, not outputRegionId. Without a
                // match, the cue's verticalType is left as it was.
                TtmlRegion region = regionMap.get(resolvedRegionId);
                if (region != null) {
                    output.verticalType = region.verticalType;
                }
            }
        }
        if (children != null) {
            for (TtmlNode child : children) {
                child.traverseForStyle(timeUs, globalStyles, regionMap, resolvedRegionId, regionOutputs);
            }
        }
    }

    /**
     * Creates a region's cue on first use with an empty SpannableStringBuilder, which keeps the
     * casts on cue text valid for cues made here.
     */
    private static SpannableStringBuilder regionText(String regionId, Map<String, CueBuilder> regionOutputs) {
        CueBuilder output = regionOutputs.get(regionId);
        if (output == null) {
            output = new CueBuilder();
            output.text = new SpannableStringBuilder();
            regionOutputs.put(regionId, output);
        }
        return (SpannableStringBuilder) output.text;
    }
}
