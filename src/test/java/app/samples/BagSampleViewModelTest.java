package app.samples;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tasks.Task;
import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.BagItem;
import com.valnodor.digital.network.models.Sample;
import com.valnodor.digital.network.models.SampleVariant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.bag.BagRepository2;
import app.bag.BagTestGraph;
import app.checkout2.SingleUseValue;
import app.common.SessionPrefs;
import kotlin.Triple;

/**
 * Free samples (job 2) through the samples screen's view model: the bag and the samples load, two
 * samples go into the bag, a third is refused with the server's reason, and one is taken out.
 * (SampleSelectActivity is injected through the app's root component, which is not in the build
 * yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class BagSampleViewModelTest {
    private BagTestGraph graph;

    @Before
    public void setUp() throws Exception {
        graph = new BagTestGraph();
        SessionPrefs.removeCartToken();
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

    private static long samples(Bag bag) {
        return bag.getBagItems().stream().filter(i -> "free_sample".equals(i.getType())).count();
    }

    @Test
    public void samplesAreAddedUpToTheAllowanceAndRemoved() {
        BagSampleViewModel viewModel = new BagSampleViewModel(new BagRepository2(graph.cartApi), new SampleRepository(graph.cartApi));
        viewModel.loadBag(graph.context);
        assertEquals(2, next(viewModel.getBagLiveData()).getSelectableSampleCount());

        Task<ArrayList<Sample>> task = viewModel.fetchSamples(graph.context);
        BagTestGraph.await(task::isComplete);
        ArrayList<Sample> list = task.getResult();
        assertEquals(3, list.size());

        viewModel.addSampleVariant(graph.context, new SampleVariant(list.get(0), list.get(0).getVariants().get(0)), 0);
        Triple<Bag, SampleVariant, Integer> added = next(viewModel.getAddedItem());
        assertEquals(1, samples(added.getFirst()));
        viewModel.addSampleVariant(graph.context, new SampleVariant(list.get(1), list.get(1).getVariants().get(0)), 1);
        Bag bag = next(viewModel.getAddedItem()).getFirst();
        assertEquals(2, samples(bag));

        viewModel.addSampleVariant(graph.context, new SampleVariant(list.get(2), list.get(2).getVariants().get(0)), 2);
        assertEquals("You can choose up to 2 free samples.", next(viewModel.getErrorMessage()));

        BagItem first = bag.getBagItems().get(0);
        viewModel.removeSample(graph.context, new SampleVariant(first.getSample(), first.getSample().getVariants().get(0)), first.getId(), 0);
        assertEquals(1, samples(next(viewModel.getAddedItem()).getFirst()));
    }
}
