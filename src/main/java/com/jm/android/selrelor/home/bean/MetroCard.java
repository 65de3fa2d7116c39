/*
 * A parent card that collects child CardWrapper2 cards, keeping at most one child per card id, and
 * stores an int index that starts at 0.
 */
package com.jm.android.selrelor.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 地铁的母体卡片
 */
public class MetroCard extends CardWrapper2 {
    private int index = 0;
    private List<CardWrapper2> children = new ArrayList<CardWrapper2>();

    /**
     * Returns the live list itself, so callers that add to it bypass the id check in addChild.
     */
    public List<CardWrapper2> getChildren() {
        return children;
    }

    // 按卡片id去重后添加子卡片
    public void addChild(CardWrapper2 metroCardBean) {
        // A null child, or one without a card, is dropped without notice.
        if (metroCardBean == null || metroCardBean.getCard() == null)
            return;
        if (children == null)
            children = new ArrayList<>();
        boolean repetition = false;
        for (int i = 0; i < children.size(); i++) {
            CardWrapper2 data = children.get(i);
            // Existing children with a null id never match. A new child whose card id is null
            // therefore always gets added, since equals against null is false.
            if (data != null && data.getCard() != null && data.getCard().getId() != null && data.getCard().getId().equals(metroCardBean.getCard().getId())) {
                repetition = true;
                break;
            }
        }
        if (!repetition) {
            children.add(metroCardBean);
        }
    }


    /**
     * Holds whatever setIndex last stored; it is not tied to the children list.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int currentIndex) {
        index = currentIndex;
    }
}
