package app.brinevik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.BagItem;
import com.valnodor.digital.network.models.Redeemable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import api.AuthApi;
import app.bag.BagTestGraph;
import app.checkout2.SingleUseValue;
import app.common.SessionPrefs;
import app.network.JsonRequestBodies;

/**
 * The rewards boutique (job 3) through its view model: a signed-in shopper with 120 points sees
 * the rewards, redeems one for 100 points, is refused one that needs more points than are left, and
 * takes the reward out of the bag again. (BrinevikActivity is injected through the app's root
 * component, which is not in the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class BrinevikViewModelTest {
    private BagTestGraph graph;

    @Before
    public void setUp() throws Exception {
        graph = new BagTestGraph();
    }

    @After
    public void tearDown() {
        graph.stop();
    }

    private static <T> T next(androidx.lifecycle.MutableLiveData<SingleUseValue<T>> live) {
        BagTestGraph.await(() -> live.getValue() != null);
        T value = live.getValue().get();
        live.setValue(null);
        return value;
    }

    @Test
    public void rewardsAreRedeemedWithinThePointsAndRemoved() throws Exception {
        SessionPrefs.removeCartToken();
        String token = graph.retrofit.create(AuthApi.class).login("", JsonRequestBodies.create(
                "{\"user\":{\"email\":\"demo@example.com\",\"password\":\"demo-pass-1\"}}")).execute().body().getData().getToken();
        SessionPrefs.setAuthToken(token);
        BrinevikViewModel viewModel = new BrinevikViewModel(new BrinevikRepository(graph.cartApi, graph.billboardApi));

        viewModel.loadBag(graph.context);
        assertTrue(next(viewModel.getBag()).getBagItems().isEmpty());

        viewModel.loadBrinevikPaged(graph.context, "no rewards", 1, 5);
        ArrayList<Redeemable> rewards = next(viewModel.getBrinevik());
        assertEquals(3, rewards.size());
        assertEquals(100, rewards.get(0).getPointValue());

        viewModel.redeem(graph.context, rewards.get(0).getIntId());
        Bag bag = next(viewModel.getBag());
        BagItem line = bag.getBagItems().get(0);
        assertEquals("redeemable", line.getType());
        assertEquals(100, line.getRedeemable().getPointValue());

        viewModel.redeem(graph.context, rewards.get(1).getIntId());
        assertEquals("You need 230 more points for this reward.", next(viewModel.getErrors()));

        viewModel.updateBagItem(graph.context, line, "Rewards Boutique");
        assertTrue(next(viewModel.getBag()).getBagItems().isEmpty());
    }
}
