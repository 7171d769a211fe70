/*
 * Supplies the shared columns of an upload-and-process record to entity subclasses through
 * mapped-superclass inheritance: status, path, sync time and message. Status lists the state
 * codes.
 */
package cn.zalrotra.discover.entities.cost;

import cn.zalrotra.discover.common.entities.BaseEntity;
import cn.zalrotra.discover.common.enums.BaseEnum;

import jakarta.persistence.MappedSuperclass;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.Accessors;

import java.util.Date;

@Getter
@Accessors(chain = true)
@MappedSuperclass
public class BaseSyncRecordEntity extends BaseEntity {

    public BaseSyncRecordEntity() {
    }

    /**
     * 状态
     */
    private Integer status;

    /**
     * 路径
     */
    private String path;

    /**
     * 同步时间
     */
    private Date syncTime;

    /**
     * 信息
     */
    private String message;


    /**
     * Each setter returns this object typed as the base class. In a subclass chain, call these
     * after the subclass's own setters, or the chain loses the subclass type.
     */
    public BaseSyncRecordEntity setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public BaseSyncRecordEntity setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseSyncRecordEntity setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
        return this;
    }

    public BaseSyncRecordEntity setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Failure states carry negative values and the others carry zero or above. The generated
     * constructor takes value then label, matching field order.
     */
    @Getter
    @AllArgsConstructor
    public enum Status implements BaseEnum<Integer> {
        UN_UPLOAD(0, "未上传"),
        UPLOADED(1, "上传成功"),
        UPLOADING(2, "正在上传"),
        UPLOAD_FAILED(-1, "上传失败"),
        PROCESSED_SUCCESS(3, "处理成功"),
        PROCESSED_FAILED(-2, "处理失败");

        private final Integer value;
        private final String label;
    }
}
