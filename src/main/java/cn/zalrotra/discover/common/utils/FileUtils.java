/*
 * Local file helpers that report every failure as ZalrotraException. saveFile gives an upload a
 * random name that keeps its extension, picks a subdirectory under the root from the name's hash,
 * and streams the content there through createFile, returning the full path for later reading or
 * removeFile.
 */
package cn.zalrotra.discover.common.utils;

import cn.zalrotra.discover.common.exception.ZalrotraException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.springframework.web.multipart.MultipartFile;

public class FileUtils {

    public static InputStream getInputStream(String path) {
        File file = new File(path);
        // The existence check gives a clear message with the absolute path; directories or
        // unreadable files still pass it and fail in FileInputStream below.
        if(!file.exists()){
            throw new ZalrotraException(String.format("文件不存在：%s",file.getAbsolutePath()));
        }
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new ZalrotraException(String.format("文件读取失败：%s",e.getMessage()));
        }
    }

    public static InputStream getInputStreamFromResource(String source){
        // Looks the name up on the classpath and returns null when no such resource exists,
        // instead of throwing like getInputStream.
        return FileUtils.class.getClassLoader().getResourceAsStream(source);
    }

    public static String saveFile(MultipartFile file, String rootPath){
        String name = UUID.randomUUID().toString().replace("-","");
        String extension = getFileExtension(file.getOriginalFilename());
        if(extension != null){
            name = name + "." + extension;
        }
        InputStream inputStream ;
        try {
            inputStream = file.getInputStream();
        } catch (IOException e) {
            throw new ZalrotraException(String.format("文件读取失败：%s",e.getMessage()));
        }
        String path = hashFilePath(rootPath,name);
        createFile(path,inputStream);

        return path;
    }

    public static String getFileExtension(String fileName){

        if(fileName == null){
            return null;
        }
        // Splits on every dot and keeps the last part, e.g. "a.tar.gz" gives "gz"; "readme" and
        // "a." give null because split drops trailing empty strings.
        String[] split = fileName.split("\\.");

        if(split.length<=1){
            return null;
        }
        return split[split.length-1];
    }

    // 按文件名哈希值分散到多级目录
    private static String hashFilePath(String root,String fileName){
        // Masking the sign bit keeps the hash non-negative so each remainder is 0 to 2; three
        // base-3 digits spread files over 27 leaf folders, e.g. hash 14 gives root/2/1/1/name.
        int hash = fileName.hashCode() & Integer.MAX_VALUE;
        int first = hash % 3;
        int second = (hash / 3) % 3;
        int third = (hash / 9) % 3;
        return String.format("%s/%d/%d/%d/%s",root,first,second,third,fileName);
    }

    public static void createFile(String path, InputStream inputStream){
        File file = new File(path);
        if(!file.getParentFile().exists()){
            boolean status = file.getParentFile().mkdirs();
            if(!status){
                throw new ZalrotraException(String.format("文件夹创建失败：%s",file.getParentFile().getAbsolutePath()));
            }
        }

        // The stream passed in is closed here along with the output, so callers hand over
        // ownership of it.
        try (inputStream; FileOutputStream outputStream=new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            throw new ZalrotraException(String.format("文件写入失败：%s",e.getMessage()));
        }
    }

    public static void removeFile(String path){
        File file = new File(path);
        // A missing file is not an error; only a failed delete of an existing one throws.
        if(file.exists()){
            boolean status = file.delete();
            if(!status){
                throw new ZalrotraException(String.format("文件删除失败：%s",file.getAbsolutePath()));
            }
        }
    }


}
