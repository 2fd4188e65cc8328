/*
 * Lists the download tasks saved by the download library and lets the user act on each row
 * according to the text its action button shows. onCreate rebuilds the tasks, binds the views and
 * wires one child-click listener that maps the button label to delete, start or retry, pause,
 * install or open. mListTask is the same list the adapter renders, so each removal from it is
 * followed by notifyDataSetChanged. The header's manage toggle switches the adapter into delete
 * mode, and onResume redraws the rows.
 */
package com.velvirio.gamebox.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.GameDownloadAdapter;
import com.velvirio.gamebox.domain.ApkModel;
import com.velvirio.gamebox.util.APPUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

public class GameDownloadActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Shared by reference with the adapter; positions passed to click callbacks index into this
     * list.
     */
    private List<DownloadTask> mListTask;
    private GameDownloadAdapter mAdapter;

    @BindView(R.id.text_manger)
    TextView mTextViewManger;

    /**
     * Opens this screen from any Context; the intent carries no extras.
     */
    public static void startself(Context context){
        Intent intent = new Intent(context, GameDownloadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_download);
        // Must follow setContentView because the bound views are looked up in the inflated layout;
        // the annotated fields stay null until then.
        ButterKnife.bind(this);
        APPUtil.settoolbar(getWindow(),this);

        // Rebuilds a DownloadTask from each persisted Progress record, so tasks started in earlier
        // sessions appear with their saved state.
        mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());
        mAdapter = new GameDownloadAdapter(R.layout.item_game_download, mListTask);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registers text_button as a clickable child; without this the listener below never
        // receives its taps.
        mAdapter.addChildClickViewIds(R.id.text_button);

        mRecyclerView.setAdapter(mAdapter);

        // The action is chosen by the button's current text, which the adapter sets from each
        // task's state; for example, a paused task labelled 继续 (continue) goes to the start
        // branch.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.text_button){
                String str =((TextView)view).getText().toString();
                // Delete (删除) asks for confirmation first; on yes the task is removed together
                // with its file and only then dropped from the list, because the task is fetched
                // by index before the list shrinks.
                if (str.equals("删除")){
                    AlertDialog alertDialog = new AlertDialog.Builder(GameDownloadActivity.this)
                            .setMessage("是否删除游戏？")//显示内容
                            .setPositiveButton("是的", (dialog, which) -> {
                                mListTask.get(position).remove(true);
                                mListTask.remove(position);

                                mAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }else if (str.equals("下载") || str.equals("继续")){
                    // status 4: the download failed, so the task is dropped and the detail page reopened;
                    // any other task starts (start would reset the status, so it is read first)
                    if (mListTask.get(position).progress.status == Progress.ERROR)
                    {
                        // The ApkModel is read from extra1 before the task is removed, and its id
                        // reopens the game's detail page so the user can download it again.
                        Toast.makeText(context,"下载出错，请重新下载游戏",Toast.LENGTH_SHORT).show();
                        ApkModel apkModel = (ApkModel) mListTask.get(position).progress.extra1;
                        mListTask.get(position).remove(true);
                        mListTask.remove(position);
                        mAdapter.notifyDataSetChanged();
                        GameDetailsLIActivity.startSelf(GameDownloadActivity.this,apkModel.id);
                    } else {
                        mListTask.get(position).start();
                    }
                }else if (str.equals("暂停") || str.equals("等待")){
                    // Pause covers both a running task (暂停) and one still queued (等待, waiting).
                    mListTask.get(position).pause();

                }else if (str.equals("安装")){
                    // Installs from the file path recorded in the task's progress.
                    File file = new File(mListTask.get(position).progress.filePath);
                    APPUtil.installApk(GameDownloadActivity.this,file);

                }else if (str.equals("打开")){
                    // Launches by the package name stored in extra1; any exception is only logged.
                    try {
                        APPUtil.openOtherApp(this, ((ApkModel) mListTask.get(position).progress.extra1).packagename);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows so they reflect state that changed while this screen was in the
        // background.
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_back, R.id.text_manger})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.text_manger:
                // The label toggles between 管理 (manage) and 取消 (cancel); delete buttons are shown
                // while it reads 取消, which is right after entering manage mode.
                mTextViewManger.setText(mTextViewManger.getText().toString().equals("管理") ? "取消":"管理");
                mAdapter.setShowDelete(mTextViewManger.getText().toString().equals("取消"));
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
