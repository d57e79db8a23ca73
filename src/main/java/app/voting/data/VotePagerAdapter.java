/*
 * Pager adapter for a voting: page 0 is the end page and every later page shows one vote, so the
 * count is the vote count plus one. Each time a page becomes primary, its position is reported to
 * the view model.
 */
package app.voting.data;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.cyrolia.voting.fragments.EndPagerFragment;
import com.cyrolia.voting.fragments.VotePagerFragment;
import com.cyrolia.voting.model.Vote;
import com.cyrolia.voting.viewmodel.VotingViewModel;

import android.support.v4.app.FragmentManager;

import java.util.List;

public class VotePagerAdapter extends BaseFragmentPagerAdapter {

    public List<Vote> votes;

    public final VotingViewModel viewModel;


    public VotePagerAdapter(List<Vote> votes, FragmentManager fragmentManager, VotingViewModel viewModel) {
        super(fragmentManager);
        this.votes = votes;
        this.viewModel = viewModel;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        viewModel.setCurrentPosition(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages at all, not even the end page.
        return votes != null ? votes.size() + 1 : 0;
    }

    public void setVotes(List<Vote> votes) {
        this.votes = votes;
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions shift down by one into the vote list. With three votes, position 0 gives the
        // EndPagerFragment, positions 1 to 3 give votes 0 to 2, and any other position gives a
        // blank Fragment.
        int rightPos = position - 1;
        if (votes != null && rightPos >= 0 && rightPos < votes.size()) {
            return VotePagerFragment.newInstance(votes.get(rightPos));
        } else if (rightPos == -1) {
            return EndPagerFragment.newInstance();
        } else {
            return new Fragment();
        }
    }


}
