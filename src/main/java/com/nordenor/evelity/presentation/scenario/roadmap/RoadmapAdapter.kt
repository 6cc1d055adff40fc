/*
 * Shows a roadmap of navigation instructions as a RecyclerView list, one row per instruction
 * wrapper. setRoadmap diffs a new list against the held one with NavigationInstructionDiffUtil,
 * swaps the contents and lets DiffUtil notify the adapter, which then rebinds the affected rows
 * through RoadmapViewHolder. Each row's look comes from its position type and from whether it
 * carries a distance from the previous step, by toggling the visibility of bars and texts and
 * adjusting one top margin.
 */
package com.nordenor.evelity.presentation.scenario.roadmap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.nordenor.evelity.R
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.extensions.hide
import com.nordenor.evelity.coreui.extensions.show
import com.nordenor.evelity.databinding.ItemRoadmapBinding

class RoadmapAdapter :
    RecyclerView.Adapter<RoadmapAdapter.RoadmapViewHolder>() {
    /**
     * The adapter owns this list and setRoadmap only changes it in place, so the diff callback can
     * read the old contents before they change.
     */
    private val roadmapInstructions = mutableListOf<MovingNavigationInstructionViewDataWrapper>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoadmapViewHolder {
        return RoadmapViewHolder(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.item_roadmap, parent, false))
    }

    override fun onBindViewHolder(holder: RoadmapViewHolder, position: Int) {
        holder.bind(roadmapInstructions[position])
    }

    internal fun setRoadmap (newRoadmapInstructions: List<MovingNavigationInstructionViewDataWrapper>) {
        // The diff must run before the list is cleared, because the callback holds this same list
        // object as its old list; clearing first would leave the diff with an empty old list.
        val diffResult = DiffUtil.calculateDiff(
            NavigationInstructionDiffUtil(oldList = roadmapInstructions, newList = newRoadmapInstructions)
        )
        roadmapInstructions.clear()
        roadmapInstructions.addAll(newRoadmapInstructions)
        // Updates are dispatched after the swap, so RecyclerView sees the new items when it asks
        // for counts and binds.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = roadmapInstructions.size

    class RoadmapViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val viewBinding = ItemRoadmapBinding.bind(itemView)
        /**
         * The POI text's top margin as inflated from the layout. It is read once, before any bind
         * changes it, so the RoadmapEnd case can restore it on a recycled row that was last bound
         * as RoadmapStart.
         */
        private val poiTopMargin =
            (viewBinding.textviewItemRoadmapPoi.layoutParams as ConstraintLayout.LayoutParams).topMargin

        fun bind(viewDataWrapper: MovingNavigationInstructionViewDataWrapper) {
            // First line set up
            viewDataWrapper.distanceFromPrevious?.let {
                viewBinding.viewItemRoadmapHorizontalBarTop.show()
                viewBinding.textviewItemRoadmapDistance.show()
            } ?: run {
                viewBinding.viewItemRoadmapHorizontalBarTop.hide()
                viewBinding.textviewItemRoadmapDistance.hide()
            }

            // Position-specific set up
            when(viewDataWrapper.positionType){
                // The start row drops the top connectors and the distance label even when a
                // distance exists. It also pulls the POI text to a zero top margin.
                NavigationInstructionPositionType.RoadmapStart -> {
                    viewBinding.viewItemRoadmapVerticalBarTop.hide()
                    viewBinding.viewItemRoadmapHorizontalBarTop.apply {
                        hide()
                    }
                    viewBinding.viewItemRoadmapVerticalBar.apply {
                        show()
                    }
                    viewBinding.textviewItemRoadmapPoi.apply {
                        (layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Only the top margin changes and the other margins are carried over.
                            // The params are reassigned so that the view lays itself out again.
                            setMargins(leftMargin, 0, rightMargin, bottomMargin)
                        }.also { layoutParams = it }
                    }
                    viewBinding.textviewItemRoadmapDistance.hide()
                    viewBinding.textviewItemRoadmapPoi.show()
                    viewBinding.textviewItemRoadmapSite.show()
                    viewBinding.textviewItemRoadmapInstruction.hide()
                }
                is NavigationInstructionPositionType.RoadmapEnd -> {
                    // The end row restores the original POI top margin and hides the vertical bars
                    // below its icon.
                    viewBinding.textviewItemRoadmapPoi.apply {
                        (layoutParams as ConstraintLayout.LayoutParams).apply {
                            setMargins(leftMargin, poiTopMargin, rightMargin, bottomMargin)
                        }.also { layoutParams = it }
                    }
                    viewBinding.viewItemRoadmapVerticalBarTop.show()
                    viewBinding.textviewItemRoadmapPoi.show()
                    viewBinding.textviewItemRoadmapSite.show()
                    viewBinding.textviewItemRoadmapInstruction.hide()
                    viewBinding.viewItemRoadmapVerticalBar.hide()
                    viewBinding.viewItemRoadmapVerticalBarMid.hide()
                }
                else -> {
                    // Any other position is an intermediate step: the full vertical line is drawn,
                    // and the instruction text replaces the POI and site texts.
                    viewBinding.viewItemRoadmapVerticalBarTop.show()
                    viewBinding.viewItemRoadmapVerticalBarMid.show()
                    viewBinding.viewItemRoadmapVerticalBar.show()
                    viewBinding.textviewItemRoadmapInstruction.show()
                    viewBinding.textviewItemRoadmapPoi.hide()
                    viewBinding.textviewItemRoadmapSite.hide()
                }
            }

            // Common setup
            viewDataWrapper.getNumberOfMeters(itemView.context).let { distanceText ->
                viewBinding.textviewItemRoadmapDistance.text = distanceText
                // The distance is set as the content description so screen readers announce it as
                // displayed. It is set even when the label is hidden.
                viewBinding.textviewItemRoadmapDistance.contentDescription = distanceText
            }
            viewBinding.textviewItemRoadmapPoi.text = viewDataWrapper.getTitle(itemView.context)
            // The site and instruction texts get the same sentence, and the position branch above
            // decides which one is visible.
            viewBinding.textviewItemRoadmapSite.text = viewDataWrapper.getSentence(itemView.context)
            viewBinding.textviewItemRoadmapInstruction.text = viewDataWrapper.getSentence(itemView.context)
            viewBinding.imageviewItemRoadmapIcon.setImageResource(viewDataWrapper.iconRes)
        }
    }

    class NavigationInstructionDiffUtil(
        private val oldList: List<MovingNavigationInstructionViewDataWrapper>,
        private val newList: List<MovingNavigationInstructionViewDataWrapper>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        /**
         * Two matched items count as having the same contents whenever both lists have equal
         * length. A matched row is therefore rebound only when the roadmap grows or shrinks.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList.size == newList.size
    }
}
