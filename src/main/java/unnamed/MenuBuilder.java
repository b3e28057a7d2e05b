package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项菜单构建器。
 * <p>
 * 主要功能：
 * - 构建和管理选项菜单的条目列表
 * - 绘制选项菜单 UI
 * - 支持标题、副标题和键值对条目
 * <p>
 * 使用流程：
 * <pre>
 * 1. newMenu() → 清空状态
 * 2. setTitle() / setSubtitle() → 设置标题
 * 3. addItem() → 添加条目（可重复调用）
 * 4. setListener() / setCallback() → 设置回调
 * 5. show() → 构建标签数组并初始化 GameState
 * </pre>
 */
public class MenuBuilder {
    /** 单例实例 */
    public static MenuBuilder instance = new MenuBuilder();

    // ===== 回调接口 =====
    /** 菜单操作监听器，用户选择条目时回调 */
    private OptionsListener listener;
    /** 菜单回调，用于选择已启用条目时传递键值对 */
    private MenuCallback dialog;

    // ===== 菜单内容 =====
    /** 条目标签数组（显示左侧的标签文字） */
    private String[] labels = new String[0];
    /** 完整条目列表 */
    private List<Option> entries = new ArrayList<>();

    // ===== 标题信息 =====
    /** 菜单标题 */
    private String title = "";
    /** 菜单副标题 */
    private String subtitle = "";

    /**
     * 重置构建器状态。
     * 清空所有条目和回调，为构建新菜单做准备。
     *
     * @return this（链式调用）
     */
    public MenuBuilder newMenu() {
        // labels is not cleared, so drawLabels keeps showing the previous rows until show
        // runs again.
        entries.clear();
        title = "";
        subtitle = "";
        dialog = null;
        listener = null;
        return this;
    }

    /**
     * 设置菜单标题（链式调用）。
     *
     * @param title 标题文字
     * @return this（链式调用）
     */
    public MenuBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置菜单副标题（链式调用）。
     *
     * @param subtitle 副标题文字
     * @return this（链式调用）
     */
    public MenuBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * 添加一个带值的已启用条目。
     *
     * @param key   条目键
     * @param label 条目标签
     * @param value 条目值
     * @param extra 附加的任意对象数据
     * @return this（链式调用）
     */
    public MenuBuilder addItem(String key, String label, int value, Object extra) {
        entries.add(new Option(key, label, value, extra, true));
        return this;
    }

    /**
     * 添加一个不带值的未启用条目（值为 -1）。
     *
     * @param key   条目键
     * @param label 条目标签
     * @return this（链式调用）
     */
    public MenuBuilder addItem(String key, String label) {
        entries.add(new Option(key, label, -1, null, false));
        return this;
    }

    /**
     * 设置菜单回调（链式调用）。
     *
     * @param dialog 回调接口，处理条目的键值对
     * @return this（链式调用）
     */
    public MenuBuilder setCallback(MenuCallback dialog) {
        this.dialog = dialog;
        return this;
    }

    /**
     * 设置菜单操作监听器（链式调用）。
     *
     * @param listener 监听器，在用户选择条目时触发
     * @return this（链式调用）
     */
    public MenuBuilder setListener(OptionsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 构建标签数组并初始化游戏渲染状态。
     * 应在所有 addItem 调用完成后调用此方法。
     */
    public void show() {
        String[] labels = new String[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            labels[i] = entries.get(i).name;
        }
        // Publish the new array before initGameState, which reads instance.labels to set
        // itemCount; with no entries it is empty, giving itemCount 0.
        this.labels = labels;
        initGameState();
    }

    /**
     * 获取菜单标题。
     *
     * @return 标题，如果为空或 null 则返回默认值 "Setup Mod"
     */
    public String getTitle() {
        return title != null && !title.isEmpty() ? title : "Setup Mod";
    }

    /**
     * 获取菜单副标题。
     *
     * @return 副标题，如果为空或 null 则返回空字符串
     */
    public String getSubtitle() {
        return subtitle != null && !subtitle.isEmpty() ? subtitle : "";
    }

    /**
     * 获取指定索引条目的值文本（右侧显示内容）。
     *
     * @param index 条目索引
     * @return 值文本，越界或为 null 时返回空字符串
     */
    private String getLabel(int index) {
        if (index >= 0 && index < entries.size()) {
            Option entry = entries.get(index);
            return entry.value != null ? entry.value : "";
        }
        return "";
    }

    // ===== 静态转发方法 =====
    // 这些方法通过单例实例转发调用

    /** 选择指定索引的条目 */
    public static void select(int index) { instance.handleSelect(index); }

    // ===== 核心交互逻辑 =====

    /**
     * 处理条目选择操作。
     * 验证索引有效性，调用回调并触发监听器。
     *
     * @param index 要选择的条目索引
     */
    public void handleSelect(int index) {
        if (index < 0 || index >= entries.size()) {
            return; // 索引越界，不做任何操作
        }
        Option item = entries.get(index);
        // 如果条目已启用且有回调，通知回调处理
        if (item.showMaster && dialog != null) {
            dialog.onMenuAction(item.id, item.data);
        }
        // 通知监听器条目被选择
        if (listener != null) {
            // item.value may be null here, unlike in getLabel.
            listener.onMenuAction(index, item.name, item.value);
        }
    }

    /**
     * 绘制选项菜单内容。
     * <p>
     * 通过逐行绘制实现，每行包含标签和值。
     *
     * @param graphics Canvas 图形上下文
     */
    public static void drawLabels(Canvas graphics) {
        String[] labels = instance.labels;
        // 设置裁剪区域
        graphics.setClip(main.drawHud.gameState.startX, main.drawHud.gameState.startY, main.drawHud.gameState.colCount, main.drawHud.gameState.viewportHeight);
        // The clip is set before the translation, so it stays at the viewport's screen position
        // while rows use content coordinates. The translation is not undone before gameState.draw.
        graphics.translate(0, -main.drawHud.gameState.scrollX);

        for (int i = 0; i < labels.length; i++) {
            String label = labels[i];
            String text = instance.getLabel(i);
            int startX = main.drawHud.gameState.startX;
            int startY = main.drawHud.gameState.startY + i * main.drawHud.gameState.cellSize;
            // Width and height are one pixel short of the cell, which leaves a gap line between
            // rows.
            int rowWidth = main.drawHud.gameState.colCount - 1;
            int rowHeight = main.drawHud.gameState.cellSize - 1;
            // 只绘制可见范围内的行
            if (startY - main.drawHud.gameState.scrollX <= main.drawHud.gameState.startY + main.drawHud.gameState.viewportHeight && startY - main.drawHud.gameState.scrollX >= main.drawHud.gameState.startY - main.drawHud.gameState.cellSize) {
                // 选中行高亮显示，其他行使用默认颜色
                graphics.setColor(i == main.drawHud.gameState.selectedRow ? 16383818 : 15196114);
                graphics.fillRect(startX, startY, rowWidth, rowHeight);
                // 计算右侧值文本的 X 位置（右对齐）
                int valueX = startX + rowWidth - FontManager.font.measureText(text) - 5;
                // 绘制标签和值
                FontManager.font.drawString(graphics, label, startX + 5, startY + 5, 0);
                FontManager.font.drawString(graphics, text, valueX, startY + 5, 0);
            }
        }
        // 交由游戏状态完成剩余绘制
        main.drawHud.gameState.draw(graphics);
    }

    /**
     * 初始化或重置游戏状态的渲染参数。
     * 计算条目数量、滚动范围等渲染所需的数值。
     */
    public static void initGameState() {
        // 确保渲染数据已初始化
        if (main.drawHud.gameState.tiles == null || main.drawHud.gameState.tileMap == null) {
            main.drawHud.gameState.initTables();
        }
        // 设置条目数量
        main.drawHud.gameState.itemCount = instance.labels.length;
        // 单元格大小固定为 24 像素
        main.drawHud.gameState.cellSize = 24;
        // 根据选中标志决定初始选中行（-1 或 0）
        main.drawHud.gameState.selectedRow = main.drawHud.gameState.hasSelection ? -1 : 0;
        // 计算最大滚动位置
        main.drawHud.gameState.maxScrollX = main.drawHud.gameState.itemCount * main.drawHud.gameState.cellSize - main.drawHud.gameState.viewportHeight;
        if (main.drawHud.gameState.maxScrollX < 0) {
            main.drawHud.gameState.maxScrollX = 0;
        }
        // 修正滚动范围
        if (main.drawHud.gameState.scrollX < 0) {
            main.drawHud.gameState.scrollX = 0;
            main.drawHud.gameState.scrollY = 0;
        }
        // scrollY is always moved together with scrollX, so both end inside 0..maxScrollX.
        if (main.drawHud.gameState.scrollX > main.drawHud.gameState.maxScrollX) {
            main.drawHud.gameState.scrollX = main.drawHud.gameState.scrollY = main.drawHud.gameState.maxScrollX;
        }
        // 设置单页行数
        main.drawHud.gameState.rowsPerPage = 27;
        main.drawHud.gameState.selectRow(0);
    }

}
