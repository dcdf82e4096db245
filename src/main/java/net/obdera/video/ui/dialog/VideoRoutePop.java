/*
 * Drop-down popup that lists video playback routes by name under an anchor view. setData supplies
 * the route list and refreshes the adapter, a tapped row is passed to the listener, and the popup
 * then closes. The adapter and the click handler both read the same routes field, so the row
 * positions match the list indices.
 */
package net.obdera.video.ui.dialog;

import app.util.DimenUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import net.obdera.video.R;
import net.obdera.video.bean.BeanVideoRoute;

/**
 * 点播视频播放页，线路选择菜单
 */

public class VideoRoutePop extends PopupWindow
{
    private ListView listView;
    private View anchor;
    private Context context;
    /**
     * Holds the list passed to setData by reference. It is null until setData is called.
     */
    private List<BeanVideoRoute> routes;
    //线路选择回调
    private RouteSelectListener mListener;

    /**
     * Field initializers run before the constructor body, so this adapter exists by the time
     * initListView attaches it.
     */
    private BaseAdapter adapter = new BaseAdapter()
    {
        @Override
        public int getCount()
        {
            // A null list shows as an empty menu instead of throwing.
            return routes == null ? 0 : routes.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Rows are looked up straight from routes, so getItem and getItemId are not used by
            // this class.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView carrier;
            // Centering and white text are applied only when a row is first inflated. A recycled
            // row already carries that styling, so only its text changes.
            if (convertView == null)
            {
                carrier = (TextView) View.inflate(context, R.layout.item_pop_video_route, null);
                carrier.setGravity(Gravity.CENTER);
                carrier.setTextColor(Color.WHITE);
            }
            else
            {
                carrier = (TextView) convertView;
            }

            carrier.setText(routes.get(position).getName());
            return carrier;
        }
    };

    public VideoRoutePop(@NonNull View anchor)
    {
        this.anchor = anchor;
        // context has to be set before initListView, which uses it to build the ListView and to
        // inflate rows.
        this.context = anchor.getContext();

        initWindow();
        initListView();
    }

    private void initListView()
    {
        listView = new ListView(context);
        listView.setBackgroundColor(0x88000000);
        listView.setCacheColorHint(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The popup dismisses after a row tap even when no listener is set.
                if (null != mListener)
                {
                    mListener.onRouteSelected(routes.get(position));
                }
                dismiss();
            }
        });
        // Drawable alpha runs from 0 to 255, so 100 draws the divider partly transparent.
        listView.getDivider().setAlpha(100);
        setContentView(listView);
    }

    private void initWindow()
    {
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Fixed width of 120 dp, while the height wraps to the number of rows.
        int width = DimenUtils.dp2px(120.0F);
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(false);
    }

    /**
     * Passing null clears the menu, because getCount then returns 0.
     */
    public void setData(List<BeanVideoRoute> routes)
    {
        this.routes = routes;
        adapter.notifyDataSetChanged();
    }

    public void setOnRouteSelectListener(RouteSelectListener listener)
    {
        this.mListener = listener;
    }

    public void show()
    {
        // The x offset moves the popup 80 dp to the left of the anchor's left edge, so a 120 dp
        // popup spans from 80 dp left of the anchor to 40 dp past its left edge.
        showAsDropDown(anchor, -DimenUtils.dp2px(80.0F), 0);
    }

    public interface RouteSelectListener
    {
        /**
         * 选择线路
         *
         * @param route 选中的线路
         */
        void onRouteSelected(BeanVideoRoute route);
    }
}
